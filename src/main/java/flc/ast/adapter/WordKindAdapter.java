/*
 * Renders category tabs from KindItem entries, each showing its name above an underline view whose
 * colours follow the item's selected flag. To move the highlight, the owner changes selected on
 * the items and rebinds them, because colours are set only during convert.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huahai.dada.R;

import bean.KindItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class WordKindAdapter extends StkProviderMultiAdapter<KindItem> {
    public WordKindAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(25));
        addItemProvider(new WordKindItemProvider());
    }

    public class WordKindItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_word_kind;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            KindItem item = (KindItem) o;
            holder.setText(R.id.tvWordKindItemName, item.name);
            if (item.selected) {
                // When selected, the text is black at alpha 0x90 and the line is solid #1D3FA3.
                // Otherwise the text is black at alpha 0x30 and the line is black at 0x10. Both
                // branches set both views, so a recycled row never keeps the other state's
                // colours.
                holder.setTextColor(R.id.tvWordKindItemName, Color.parseColor("#90000000"));
                holder.setBackgroundColor(R.id.tvWordKindItemLine, Color.parseColor("#1D3FA3"));
            } else {
                holder.setTextColor(R.id.tvWordKindItemName, Color.parseColor("#30000000"));
                holder.setBackgroundColor(R.id.tvWordKindItemLine, Color.parseColor("#10000000"));
            }
        }
    }
}
