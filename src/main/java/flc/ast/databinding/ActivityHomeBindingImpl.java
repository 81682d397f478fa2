/*
 * The constructor finds the home views through mapBindings and viewIdMap, hands slots 1 to 6 to
 * the parent in order, tags the root and requests the first rebind. With no variables or observed
 * fields, binding work comes down to setting and clearing one dirty bit under the object's lock.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huahai.dada.R;

import stark.common.basic.view.container.StkLinearLayout;

/**
 * Concrete binding that only finds views, with one dirty bit.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 0 holds the root, so the mapped ids take slots 1 to 6.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvHomeApp, 1);
        viewIdMap.put(R.id.tvHomeMusic, 2);
        viewIdMap.put(R.id.tvHomePicture, 3);
        viewIdMap.put(R.id.tvHomeVideo, 4);
        viewIdMap.put(R.id.tvHomeWord, 5);
        viewIdMap.put(R.id.tvHomeZip, 6);
    }

    /**
     * All bits are set only until the constructor's invalidateAll replaces them with 0x1.
     */
    public long dirtyFlags = -1L;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the root plus the six mapped views. It has to grow with viewIdMap, or the
        // casts below read past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot n goes to the nth view parameter, for example slot 1 (tvHomeApp) to appView. The
        // root cast that follows needs a StkLinearLayout root.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((StkLinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // Sets the dirty bit and asks for the first bind.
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
            // Stays true from construction until executeBindings clears the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, though nothing is kept, because the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no change causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a bind pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }
}
