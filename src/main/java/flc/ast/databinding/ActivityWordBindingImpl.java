/*
 * Pulls the word screen's seven views from an inflated root for ActivityWordBinding and tracks
 * whether a rebind is pending. mapBindings fills an eight-slot array through viewIdMap. The
 * private constructor casts slots into fields, clears the root tag and queues a rebind with
 * invalidateAll. No variables exist, so executeBindings only clears dirtyFlags.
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

public class ActivityWordBindingImpl extends ActivityWordBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Seven ids use slots 1 to 7; slot 0 is the root, so the array length is 8, one more than
        // in the sibling screens that have a single list.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivWordBack, 1);
        viewIdMap.put(R.id.tvWordEdit, 2);
        viewIdMap.put(R.id.rvWordKindList, 3);
        viewIdMap.put(R.id.rvWordList, 4);
        viewIdMap.put(R.id.tvWordNoData, 5);
        viewIdMap.put(R.id.llWordDelete, 6);
        viewIdMap.put(R.id.container5, 7);
    }

    /**
     * All bits set at construction, then 1 after invalidateAll; any nonzero value means a rebind
     * is pending.
     */
    public long dirtyFlags = -1L;

    public ActivityWordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ActivityWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the kind list and slot 4 the main list; both are StkRecycleView, so confusing
        // them would not raise ClassCastException. The other fields come from container 7,
        // backView 1, deleteLayout 6, editView 2, noDataView 5.
        super(bindingComponent, root, 0, (StkRelativeLayout) bindings[7], (ImageView) bindings[1], (StkLinearLayout) bindings[6], (StkRecycleView) bindings[3], (StkRecycleView) bindings[4], (TextView) bindings[2], (TextView) bindings[5]);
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
        // Clears the flag under the instance lock that invalidateAll also holds, so
        // hasPendingBindings returns false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
