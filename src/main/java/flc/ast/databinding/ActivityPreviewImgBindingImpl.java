/*
 * Resolves the four views of the image preview screen from an inflated root for
 * ActivityPreviewImgBinding and keeps the pending-rebind state. mapBindings fills a five-slot
 * array via viewIdMap. The private constructor casts the slots into fields, clears the root's tag
 * and queues a first rebind. With no variables, that rebind just clears dirtyFlags.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huahai.dada.R;

import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityPreviewImgBindingImpl extends ActivityPreviewImgBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Four ids take slots 1 to 4; slot 0 is the root, giving an array length of 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivPreviewImg, 1);
        viewIdMap.put(R.id.ivPreviewBack, 2);
        viewIdMap.put(R.id.tvPreviewTitle, 3);
        viewIdMap.put(R.id.ivPreviewShare, 4);
    }

    /**
     * All bits set until the constructor's invalidateAll makes it 1; nonzero means a rebind is
     * pending.
     */
    public long dirtyFlags = -1L;

    public ActivityPreviewImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ActivityPreviewImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the root in slot 0 is cast to StkRelativeLayout. Fields come from slots out of
        // order: backView 2, imageView 1, shareView 4, titleView 3.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[3]);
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
        // Clears the flag under the instance lock, so hasPendingBindings returns false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
