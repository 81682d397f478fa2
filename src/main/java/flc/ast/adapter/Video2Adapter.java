/*
 * Binds StkResourceBean entries to item_video2 rows: a thumbnail loaded by URL through Glide, then
 * the name and description. It repeats Video1Adapter's binding and differs only in layout, view
 * ids and the number passed to StkSingleSpanProvider.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huahai.dada.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResourceBean;

public class Video2Adapter extends StkProviderMultiAdapter<StkResourceBean> {
    public Video2Adapter() {
        addItemProvider(new StkSingleSpanProvider<>(180));
        addItemProvider(new Video2ItemProvider());
    }

    public class Video2ItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_video2;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
            StkResourceBean resourceBean = (StkResourceBean) item;
            // Loading into the row's own ImageView replaces any pending request for that view,
            // which keeps recycled rows from showing another entry's thumbnail.
            Glide.with(getContext()).load(resourceBean.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivVideo2ItemImg));
            baseViewHolder.setText(R.id.tvVideo2ItemName, resourceBean.getName());
            baseViewHolder.setText(R.id.tvVideo2ItemDesc, resourceBean.getDesc());
        }
    }
}
