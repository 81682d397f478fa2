/*
 * Lists installed apps by package name, drawing each row's icon and label through AppUtils. When
 * selectMode is on, each row also shows a mark that follows its AppBean's selected flag. The
 * adapter registers a StkSingleSpanProvider and one row provider of view type 1.
 */
package flc.ast.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import bean.AppBean;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huahai.dada.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class MyAppAdapter extends StkProviderMultiAdapter<AppBean> {

    /**
     * Read on every bind, so after changing it the owner must rebind the rows, because rows
     * already drawn keep their old mark.
     */
    public boolean selectMode = false;

    public MyAppAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(108));
        addItemProvider(new MyAppItemProvider());
    }

    public class MyAppItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my_app;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
            AppBean appBean = (AppBean) item;
            // The icon and name are looked up from the package on each bind instead of being
            // stored in AppBean.
            baseViewHolder.setImageDrawable(R.id.ivMyAppItemImg, AppUtils.getAppIcon(appBean.packageName))
                .setText(R.id.tvMyAppItemName, AppUtils.getAppName(appBean.packageName));
            if (selectMode) {
                baseViewHolder.getView(R.id.ivMyAppItemSel).setVisibility(View.VISIBLE);
                baseViewHolder.setImageResource(R.id.ivMyAppItemSel, appBean.selected ? R.drawable.xuanzhong1 : R.drawable.weixuanzhong1);
            } else {
                // GONE instead of INVISIBLE, so the mark takes up no space outside select mode.
                baseViewHolder.getView(R.id.ivMyAppItemSel).setVisibility(View.GONE);
            }
        }
    }
}
