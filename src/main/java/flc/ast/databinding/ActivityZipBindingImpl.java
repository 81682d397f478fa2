/*
 * Binds the zip list screen's layout to typed view fields. The static id map gives each view its
 * slot in the bindings array, and the constructor casts those slots and passes them to the
 * generated base class. The layout has no variables and no observed fields, so executeBindings
 * only clears the dirty flags that invalidateAll sets.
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

public class ActivityZipBindingImpl extends ActivityZipBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is not in this map: mapBindings fills it from the root's layout tag, and the
        // constructor casts it to StkLinearLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivZipBack, 1);
        viewIdMap.put(R.id.tvZipEdit, 2);
        viewIdMap.put(R.id.rvZipList, 3);
        viewIdMap.put(R.id.tvZipNoData, 4);
        viewIdMap.put(R.id.llZipDelete, 5);
        viewIdMap.put(R.id.container5, 6);
    }

    /**
     * -1 sets every bit, so bindings count as pending from construction until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1L;

    public ActivityZipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold indexes 0 through 6, one more than the highest slot in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ActivityZipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; there are none, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0, (StkRelativeLayout) bindings[6], (ImageView) bindings[1], (StkLinearLayout) bindings[5], (StkRecycleView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
        ((StkLinearLayout) bindings[0]).setTag(null);

        // Tags the root with this binding, in place of the layout tag cleared just before.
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
            // Any set bit counts, so both the initial -1 and the 0x1 from invalidateAll report
            // true.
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
            // With nothing to bind, running the bindings only marks them done, after which
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
