/*
 * Pulls the picture screen's six views out of an inflated root for ActivityPictureBinding and
 * keeps the pending-rebind state. The public constructor has mapBindings fill a seven-slot array
 * from viewIdMap. The private one casts the slots into the superclass fields, clears the root tag
 * and queues a rebind through invalidateAll. Nothing is bound, so executeBindings only resets
 * dirtyFlags.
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

public class ActivityPictureBindingImpl extends ActivityPictureBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Maps ids to bindings-array slots; slot 0 is the root, which is why six entries call for
        // length 7.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivPictureBack, 1);
        viewIdMap.put(R.id.tvPictureEdit, 2);
        viewIdMap.put(R.id.rvPictureList, 3);
        viewIdMap.put(R.id.tvPictureNoData, 4);
        viewIdMap.put(R.id.llPictureDelete, 5);
        viewIdMap.put(R.id.container5, 6);
    }

    /**
     * Set to all ones at first and overwritten with 1 in the constructor; nonzero tells
     * hasPendingBindings a rebind is due.
     */
    public long dirtyFlags = -1L;

    public ActivityPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ActivityPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index-to-field mapping: slot 6 is container, 1 backView, 5 deleteLayout, 3 listView, 2
        // editView, 4 noDataView. A mismatched view type throws ClassCastException.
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
        // The reset is done under the same lock as invalidateAll, so a concurrent invalidate
        // either happens before it or leaves the flag at 1 after it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
