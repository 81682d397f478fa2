/*
 * Gives typed access to the video preview screen's player view and share button. A subclass
 * resolves both from the inflated root, and the constructor hands the binding component, root and
 * observed-field count to ViewDataBinding before storing them.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class ActivityPreviewVideoBinding extends ViewDataBinding {
    @NonNull
    public final StandardGSYVideoPlayer videoPlayer;
    @NonNull
    public final ImageView shareView;

    public ActivityPreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, StandardGSYVideoPlayer videoPlayer, ImageView shareView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoPlayer = videoPlayer;
        this.shareView = shareView;
    }
}
