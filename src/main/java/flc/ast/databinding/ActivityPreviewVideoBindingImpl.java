/*
 * Resolves the video preview screen's player and share button from an inflated root for
 * ActivityPreviewVideoBinding and tracks whether a rebind is pending. mapBindings fills a
 * three-slot array through viewIdMap. The private constructor casts the slots, clears the root tag
 * and calls invalidateAll to queue a rebind. With no bound expressions, that rebind only clears
 * dirtyFlags.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huahai.dada.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityPreviewVideoBindingImpl extends ActivityPreviewVideoBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Two ids use slots 1 and 2, and slot 0 is the root, so mapBindings is asked for 3 slots.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.gsy_vv, 1);
        viewIdMap.put(R.id.ivPreviewVideoShare, 2);
    }

    /**
     * Begins with all bits set; the constructor's invalidateAll sets it to 1, and executeBindings
     * brings it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityPreviewVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private ActivityPreviewVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a StandardGSYVideoPlayer and slot 2 an ImageView, and the root in slot 0
        // must be a StkRelativeLayout; any other type throws ClassCastException.
        super(bindingComponent, root, 0, (StandardGSYVideoPlayer) bindings[1], (ImageView) bindings[2]);
        ((StkRelativeLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
