// Stand-in for androidx.databinding's runtime (not served by any registry): what the app's binding
// classes call. mapBindings fills slot 0 from the root's "layout/NAME_0" tag and the other slots from the
// id map.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        Object tag = root.getTag();
        if (tag instanceof String && ((String) tag).startsWith("layout/")) {
            bindings[Integer.parseInt(((String) tag).substring(((String) tag).lastIndexOf('_') + 1))] = root;
        }
        mapIds(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapIds(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds == null ? -1 : viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapIds(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** The bindings run once the root is laid out, as the real runtime does on the next frame. */
    protected void requestRebind() {
        mRoot.post(this::executeBindings);
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();
}
