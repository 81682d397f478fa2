// Stand-in for the maker's stark.common.basic library (not served by any registry): the provider of
// full-width ad rows. Ads are an outside service; no ad row is ever shown here.
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {

    public StkSingleSpanProvider(int adSize) {
    }

    @Override
    public int getItemViewType() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
    }
}
