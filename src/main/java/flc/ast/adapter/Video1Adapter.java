/*
 * Shows StkResourceBean entries as rows with a thumbnail that Glide loads from the bean's
 * thumbnail URL, plus the bean's name and description. The adapter registers a
 * StkSingleSpanProvider and one row provider of view type 1, whose convert does all of the
 * binding.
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

public class Video1Adapter extends StkProviderMultiAdapter<StkResourceBean> {
    public Video1Adapter() {
        addItemProvider(new StkSingleSpanProvider<>(205));
        addItemProvider(new Video1ItemProvider());
    }

    public class Video1ItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_video1;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, Object item) {
            StkResourceBean resourceBean = (StkResourceBean) item;
            // Glide ties the load to the adapter's context. Loading into the same ImageView
            // replaces any earlier request, so a recycled row does not end up showing the previous
            // item's thumbnail.
            Glide.with(getContext()).load(resourceBean.getThumbnail_url()).into((ImageView) baseViewHolder.getView(R.id.ivVideo1ItemImg));
            baseViewHolder.setText(R.id.tvVideo1ItemName, resourceBean.getName());
            baseViewHolder.setText(R.id.tvVideo1ItemDesc, resourceBean.getDesc());
        }
    }
}
