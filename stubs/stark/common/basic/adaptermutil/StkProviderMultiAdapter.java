// Stand-in for the maker's stark.common.basic library (not served by any registry): a provider adapter of
// BaseRecyclerViewAdapterHelper whose data rows all have view type 1. Ad rows are never inserted here.
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return 1;
    }

    /** The data rows, without ad rows. */
    public List<T> getValidData() {
        return getData();
    }
}
