/*
 * Binds UriBean items to rows that show only each bean's text, using a StkSingleSpanProvider plus
 * one row provider of view type 1.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huahai.dada.R;

import bean.UriBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class UriAdapter extends StkProviderMultiAdapter<UriBean> {
    public UriAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(20));
        addItemProvider(new UriItemProvider());
    }

    public class UriItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_uri;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object item) {
            // The cast assumes every row of view type 1 holds a UriBean. Only its text field is
            // displayed.
            holder.setText(R.id.tvUriItemText, ((UriBean) item).text);
        }
    }
}
