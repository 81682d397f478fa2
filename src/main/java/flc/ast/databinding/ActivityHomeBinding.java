/*
 * Holds the six home TextViews as final non-null fields. The constructor fills them once, from the
 * views that ActivityHomeBindingImpl found by id.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the home screen: one entry per file kind.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView appView;
    @NonNull
    public final TextView musicView;
    @NonNull
    public final TextView pictureView;
    @NonNull
    public final TextView videoView;
    @NonNull
    public final TextView wordView;
    @NonNull
    public final TextView zipView;

    /**
     * The parameter order must match the order in which the subclass passes its view slots,
     * appView first and zipView last. _localFieldCount goes up to ViewDataBinding.
     */
    public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appView, TextView musicView, TextView pictureView, TextView videoView, TextView wordView, TextView zipView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appView = appView;
        this.musicView = musicView;
        this.pictureView = pictureView;
        this.videoView = videoView;
        this.wordView = wordView;
        this.zipView = zipView;
    }
}
