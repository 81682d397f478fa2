/*
 * Gives typed access to six views of the picture screen: container, back button, delete layout,
 * list, edit text and empty-state text. A subclass finds them in the inflated root and passes them
 * in. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding before it stores each view, so callers read the fields directly.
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

public abstract class ActivityPictureBinding extends ViewDataBinding {
    @NonNull
    public final StkRelativeLayout container;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final StkLinearLayout deleteLayout;
    @NonNull
    public final StkRecycleView listView;
    @NonNull
    public final TextView editView;
    @NonNull
    public final TextView noDataView;

    public ActivityPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, StkRelativeLayout container, ImageView backView, StkLinearLayout deleteLayout, StkRecycleView listView, TextView editView, TextView noDataView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.backView = backView;
        this.deleteLayout = deleteLayout;
        this.listView = listView;
        this.editView = editView;
        this.noDataView = noDataView;
    }
}
