/*
 * Shows the device's installed packages in a four-column grid, lets the user pick one while in
 * edit mode and opens the system uninstall screen for it. Packages are loaded through RxUtil while
 * a progress dialog is shown; the result fills listShow and switches between the grid and the
 * empty view. The edit button, the single selection (oldPosition and selPackageName) and the
 * delete button share state: items can be selected only while isEdit is true, and cancelling
 * clears both the selection and the highlight.
 */
package flc.ast.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huahai.dada.R;

import flc.ast.BaseAc;
import flc.ast.adapter.MyAppAdapter;
import flc.ast.databinding.ActivityApplicationBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import bean.AppBean;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RxUtil;

public class ApplicationActivity extends BaseAc<ActivityApplicationBinding> {

    private List<AppBean> listShow = new ArrayList<>();

    private MyAppAdapter appAdapter;

    private boolean isEdit = false;
    /**
     * Index of the highlighted item. It starts at 0, so the first selection clears item 0's flag,
     * which is already false, before it marks the tapped item.
     */
    private int oldPosition = 0;

    /**
     * An empty value means nothing is selected, and the delete click then returns without doing
     * anything.
     */
    private String selPackageName = "";

    @Override
    public int onCreate() {
        return R.layout.activity_application;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);

        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.editView.setOnClickListener(this);
        mDataBinding.deleteLayout.setOnClickListener(this);
        mDataBinding.listView.setLayoutManager(new GridLayoutManager(mContext, 4));
        appAdapter = new MyAppAdapter();
        mDataBinding.listView.setAdapter(appAdapter);
        appAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps outside edit mode are ignored. Example: tapping item 5 after item 2 clears and
        // redraws item 2, then marks and redraws item 5 and remembers its package name.
        if (isEdit) {
            appAdapter.getItem(oldPosition).selected = false;
            appAdapter.notifyItemChanged(oldPosition);
            oldPosition = position;
            appAdapter.getItem(position).selected = true;
            appAdapter.notifyItemChanged(position);
            selPackageName = appAdapter.getItem(position).packageName;
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.llAppDelete) {
            if (TextUtils.isEmpty(selPackageName)) return;
            uninstallApp(selPackageName);
        } else if (id == R.id.tvAppEdit) {
            // With no apps loaded, edit mode can't be entered.
            if (listShow.size() == 0) return;
            if (isEdit) {
                cancelEdit();
            } else {
                isEdit = true;
                appAdapter.selectMode = true;
                appAdapter.notifyDataSetChanged();
                mDataBinding.editView.setText(R.string.cancel_edit);
                mDataBinding.deleteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //卸载应用
    private void uninstallApp(String packageName) {
        // A package whose lookup fails is treated as a non-system app and is still sent to the
        // uninstall screen; system apps only get a toast.
        boolean isSystemApp = false;
        if (!StringUtils.isSpace(packageName)) {
            try {
                ApplicationInfo applicationInfo = Utils.getApp().getPackageManager()
                    .getApplicationInfo(packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    isSystemApp = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (isSystemApp) {
            ToastUtils.showShort(R.string.app_is_system);
        } else {
            if (!StringUtils.isSpace(packageName)) {
                Application app = Utils.getApp();
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from an activity.
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    //取消
    private void cancelEdit() {
        // Only the item at oldPosition is unflagged, which covers the whole selection because each
        // tap clears the previous highlight.
        selPackageName = "";
        isEdit = false;
        appAdapter.selectMode = false;
        appAdapter.getItem(oldPosition).selected = false;
        appAdapter.notifyDataSetChanged();
        mDataBinding.editView.setText(R.string.edit);
        mDataBinding.deleteLayout.setVisibility(View.GONE);
    }

    private void getData() {
        // Cleared first so that a reload starts from an empty list instead of adding duplicates.
        listShow.clear();
        showDialog(getString(R.string.get_app_info_ing));
        RxUtil.create(new RxUtil.Callback<List<PackageInfo>>() {
            @Override
            public void doBackground(ObservableEmitter<List<PackageInfo>> e) {
                /*全部app*/
                e.onNext(mContext.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES));
            }

            @Override
            public void accept(List<PackageInfo> packageInfoList) {
                for (PackageInfo p : packageInfoList) {
                    // Each package becomes an unselected AppBean holding its package name and the
                    // path of its APK.
                    listShow.add(new AppBean(p.packageName, p.applicationInfo.sourceDir, false));
                }
                if (listShow.size() > 0) {
                    appAdapter.setList(listShow);
                    mDataBinding.listView.setVisibility(View.VISIBLE);
                    mDataBinding.noDataView.setVisibility(View.GONE);
                } else {
                    mDataBinding.listView.setVisibility(View.GONE);
                    mDataBinding.noDataView.setVisibility(View.VISIBLE);
                }
                // Runs after either branch, so the progress dialog closes whether or not any apps
                // were found.
                dismissDialog();
            }
        });
    }
}
