/*
 * Locates the six views of the video list screen in an inflated root for ActivityVideoBinding and
 * keeps the minimal rebind state. mapBindings fills a seven-slot array according to viewIdMap. The
 * private constructor casts the slots into fields, clears the root tag and requests a rebind. That
 * rebind has nothing to evaluate and only zeroes dirtyFlags.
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

import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public class ActivityVideoBindingImpl extends ActivityVideoBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Each id gets its array slot; slot 0 is the root, so these six ids need length 7.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivVideoBack, 1);
        viewIdMap.put(R.id.tvVideoEdit, 2);
        viewIdMap.put(R.id.rvVideoList, 3);
        viewIdMap.put(R.id.tvVideoNoData, 4);
        viewIdMap.put(R.id.llVideoDelete, 5);
        viewIdMap.put(R.id.container5, 6);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor lowers it to 1, marking one
     * rebind as pending.
     */
    public long dirtyFlags = -1L;

    public ActivityVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ActivityVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are taken from slots out of order: container 6, backView 1, deleteLayout 5,
        // listView 3, editView 2, noDataView 4. Editing viewIdMap requires updating these indices.
        super(bindingComponent, root, 0, (StkRelativeLayout) bindings[6], (ImageView) bindings[1], (StkLinearLayout) bindings[5], (StkRecycleView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        ((StkLinearLayout) bindings[0]).setTag(null);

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
        // Zeroing under the same lock as invalidateAll means hasPendingBindings stays true until
        // this queued rebind has actually run.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
