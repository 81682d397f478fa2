/*
 * Gives typed access to seven views of the word screen: container, back button, delete layout, two
 * recycler lists (kindListView and listView), edit text and empty-state text. A subclass resolves
 * them from the inflated root. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view for direct use.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkLinearLayout;
import stark.common.basic.view.container.StkRecycleView;
import stark.common.basic.view.container.StkRelativeLayout;

public abstract class ActivityWordBinding extends ViewDataBinding {
    @NonNull
    public final StkRelativeLayout container;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final StkLinearLayout deleteLayout;
    @NonNull
    public final StkRecycleView kindListView;
    @NonNull
    public final StkRecycleView listView;
    @NonNull
    public final TextView editView;
    @NonNull
    public final TextView noDataView;

    /**
     * The two StkRecycleView arguments sit next to each other and share a type, so swapping them
     * still compiles; kindListView comes first. Nulls are not rejected.
     */
    public ActivityWordBinding(Object _bindingComponent, View _root, int _localFieldCount, StkRelativeLayout container, ImageView backView, StkLinearLayout deleteLayout, StkRecycleView kindListView, StkRecycleView listView, TextView editView, TextView noDataView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.backView = backView;
        this.deleteLayout = deleteLayout;
        this.kindListView = kindListView;
        this.listView = listView;
        this.editView = editView;
        this.noDataView = noDataView;
    }
}
