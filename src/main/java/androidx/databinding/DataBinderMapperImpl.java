/*
 * Maps a layout resource id to a new binding for that layout over the given view. Each of the nine
 * known layouts has its own Impl class, and any other id gives null.
 */
package androidx.databinding;

import android.view.View;

import com.huahai.dada.R;

import flc.ast.databinding.ActivityApplicationBindingImpl;
import flc.ast.databinding.ActivityHomeBindingImpl;
import flc.ast.databinding.ActivityMusicBindingImpl;
import flc.ast.databinding.ActivityPictureBindingImpl;
import flc.ast.databinding.ActivityPreviewImgBindingImpl;
import flc.ast.databinding.ActivityPreviewVideoBindingImpl;
import flc.ast.databinding.ActivityVideoBindingImpl;
import flc.ast.databinding.ActivityWordBindingImpl;
import flc.ast.databinding.ActivityZipBindingImpl;

/**
 * The app's mapper from a layout id to the binding of that layout, as the data binding compiler writes it.
 */
public class DataBinderMapperImpl {

    /**
     * The component and view go unchanged to the chosen binding's constructor, which finds that
     * layout's views under the view.
     */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_home:
                return new ActivityHomeBindingImpl(component, view);
            case R.layout.activity_application:
                return new ActivityApplicationBindingImpl(component, view);
            case R.layout.activity_music:
                return new ActivityMusicBindingImpl(component, view);
            case R.layout.activity_picture:
                return new ActivityPictureBindingImpl(component, view);
            case R.layout.activity_video:
                return new ActivityVideoBindingImpl(component, view);
            case R.layout.activity_word:
                return new ActivityWordBindingImpl(component, view);
            case R.layout.activity_zip:
                return new ActivityZipBindingImpl(component, view);
            case R.layout.activity_preview_img:
                return new ActivityPreviewImgBindingImpl(component, view);
            case R.layout.activity_preview_video:
                return new ActivityPreviewVideoBindingImpl(component, view);
            // Callers must handle null for a layout id that is not listed here.
            default:
                return null;
        }
    }
}
