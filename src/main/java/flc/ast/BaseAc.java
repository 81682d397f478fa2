/*
 * The order that onCreate(Bundle) keeps lets subclasses use the binding in both init methods:
 * mContext first, then the binding inflated from the layout id the no-argument onCreate() returns,
 * then initView, then initData. Item and item-child clicks reach the same callback, so a subclass
 * cannot tell them apart there. One ProgressDialog is created on the first showDialog and reused
 * by every later call.
 */
package flc.ast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Base of every screen: binds the layout that onCreate() names, then calls initView and initData. View
 * clicks arrive in onClickCallback, item and item-child clicks in onItemClickCallback.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends Activity implements View.OnClickListener,
        OnItemClickListener, OnItemChildClickListener {

    protected Context mContext;
    protected DB mDataBinding;
    /**
     * Stays null until the first showDialog, so dismissDialog has to check for it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before initView, since subclasses read mDataBinding there.
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
    }

    /**
     * Overload that returns the layout resource id to inflate, not a lifecycle callback.
     */
    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    public void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reaches the same callback as a whole-item click.
        onItemClickCallback(adapter, view, position);
    }

    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    public void showDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The back key cannot close it, so only dismissDialog does.
            progressDialog.setCancelable(false);
        }
        // A dialog already showing just gets its new message.
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shorthand that starts the screen by class with no extras.
     */
    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }
}
