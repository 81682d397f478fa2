/*
 * Shows file rows with the name, date and size from AudioFileItem. Each row's thumbnail depends on
 * the adapter-wide fileType, and its trailing icon is either a selection mark or a more icon,
 * depending on selectMode. Both fields are public and read on each bind, so the owner sets them
 * and then rebinds the list. All rows in one adapter share a single fileType.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import bean.AudioFileItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huahai.dada.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class MyFileAdapter extends StkProviderMultiAdapter<AudioFileItem> {

    public boolean selectMode = false;
    /**
     * Values 0 and 1 load item.path with Glide, and 1 also shows the video badge. 2 and 4 each use
     * one fixed drawable, and 3 picks an icon by extension. Any other value sets no image, so a
     * recycled view keeps whatever it showed before.
     */
    public int fileType = 0;

    public MyFileAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(122));
        addItemProvider(new MyFileItemProvider());
    }

    public class MyFileItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my_file;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, Object o) {
            AudioFileItem item = (AudioFileItem) o;
            holder.setText(R.id.tvMyFileItemName, item.name).setText(R.id.tvMyFileItemDate, item.date).setText(R.id.tvMyFileItemSize, item.size);

            switch (fileType) {
                case 0:
                    // Cases 0 and 1 differ only in the badge's visibility. It is set explicitly in
                    // both because row views are recycled.
                    holder.getView(R.id.ivMyFileItemVideo).setVisibility(View.GONE);
                    Glide.with(getContext()).load(item.path).into((ImageView) holder.getView(R.id.ivMyFileItemImg));
                    break;
                case 1:
                    holder.getView(R.id.ivMyFileItemVideo).setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(item.path).into((ImageView) holder.getView(R.id.ivMyFileItemImg));
                    break;
                case 2:
                    holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.yinpin4);
                    break;
                case 3:
                    // The suffix keeps its dot and only the last dot counts, so "report.final.PDF"
                    // gives ".PDF". Each pair is matched by exact string, so ".Pdf" or ".PPTX"
                    // falls through to the default icon.
                    String suffixName = item.path.substring(item.path.lastIndexOf("."));
                    if (suffixName.equals(".pdf") || suffixName.equals(".PDF")) {
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.pdf);
                    } else if (suffixName.equals(".ppt") || suffixName.equals(".pptx")) {
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.ppt);
                    } else if (suffixName.equals(".txt") || suffixName.equals(".TXT")) {
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.txt);
                    } else if (suffixName.equals(".doc") || suffixName.equals(".docx")) {
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.word);
                    } else if (suffixName.equals(".xls") || suffixName.equals(".xlsx")) {
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.excle);
                    } else {
                        // Any extension not listed above shares the word icon with .doc and .docx.
                        holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.word);
                    }
                    break;
                case 4:
                    holder.setImageResource(R.id.ivMyFileItemImg, R.drawable.yasuobao4);
                    break;
            }

            // The same trailing view serves two roles: in select mode it shows the item's selected
            // state, otherwise it shows the more icon.
            if (selectMode) {
                holder.setImageResource(R.id.ivMyFileItemMore, R.drawable.weixuanzhong1);
                if (item.selected) {
                    holder.setImageResource(R.id.ivMyFileItemMore, R.drawable.xuanzhong1);
                } else {
                    holder.setImageResource(R.id.ivMyFileItemMore, R.drawable.weixuanzhong1);
                }
            } else {
                holder.setImageResource(R.id.ivMyFileItemMore, R.drawable.gengduo4);
            }
        }
    }
}
