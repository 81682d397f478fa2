// Stand-in for androidx.databinding's runtime (not served by any registry): sets the layout on the
// activity and returns the binding that the app's DataBinderMapperImpl makes for it.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) DataBinderMapperImpl.getDataBinder(null, content.getChildAt(0), layoutId);
    }
}
