/*
 * Gives typed access to the preview-image screen's back button, image, share button and title
 * text. A subclass finds them in the inflated root. The constructor passes the binding component,
 * root and observed-field count to ViewDataBinding, then stores each view.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPreviewImgBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView shareView;
    @NonNull
    public final TextView titleView;

    public ActivityPreviewImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backView, ImageView imageView, ImageView shareView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.imageView = imageView;
        this.shareView = shareView;
        this.titleView = titleView;
    }
}
