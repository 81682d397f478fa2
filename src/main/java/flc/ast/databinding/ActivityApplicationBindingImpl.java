/*
 * Locates the six views of the application screen inside an inflated root and feeds them to
 * ActivityApplicationBinding, keeping only the rebind bookkeeping that ViewDataBinding expects.
 * The public constructor asks mapBindings to fill a seven-slot array using viewIdMap. The private
 * constructor casts the slots into the superclass fields, clears the root tag and queues a first
 * rebind. The layout binds no variables, so that rebind only resets dirtyFlags.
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

public class ActivityApplicationBindingImpl extends ActivityApplicationBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Maps each layout id to its slot in the bindings array; slot 0 is the root, so six ids
        // need an array of length 7.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivAppBack, 1);
        viewIdMap.put(R.id.tvAppEdit, 2);
        viewIdMap.put(R.id.rvAppList, 3);
        viewIdMap.put(R.id.tvAppNoData, 4);
        viewIdMap.put(R.id.llAppDelete, 5);
        viewIdMap.put(R.id.container5, 6);
    }

    /**
     * Starts with every bit set and is reset to 1 by the constructor; any nonzero value means a
     * rebind is still pending.
     */
    public long dirtyFlags = -1L;

    public ActivityApplicationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ActivityApplicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: container is slot 6, backView 1, deleteLayout 5,
        // listView 3, editView 2, noDataView 4. A view of another type in a slot throws
        // ClassCastException.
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
        // Clears the pending flag under the same lock invalidateAll uses, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
