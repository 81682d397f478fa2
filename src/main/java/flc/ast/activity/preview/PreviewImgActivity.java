/*
 * Shows one image whose path a caller puts in the static imgPath field before starting the
 * activity, loading it with Glide and titling the screen with the path's last segment. onCreate
 * returns the layout id, initView wires the back and share views, and initData fills the image and
 * title. A click routed to onClickCallback with the share id sends the same path to other apps
 * through a system chooser.
 */
package flc.ast.activity.preview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.huahai.dada.R;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPreviewImgBinding;

import java.io.File;

import stark.common.basic.utils.UriUtil;

public class PreviewImgActivity extends BaseAc<ActivityPreviewImgBinding> {
    /**
     * This is shared static state that stays set after the activity closes, so a caller must
     * assign it before each launch. An empty value makes initData return early, which leaves both
     * the image and the title unset.
     */
    public static String imgPath = "";

    @Override
    public int onCreate() {
        return R.layout.activity_preview_img;
    }

    @Override
    public void initView() {
        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passing the activity as the listener routes this click to onClickCallback, which decides
        // by view id.
        mDataBinding.shareView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        Glide.with(this).load(imgPath).into(mDataBinding.imageView);
        TextView titleView = mDataBinding.titleView;
        // Show only the file name, i.e. the part after the last separator
        String fileName = imgPath;
        // An all-whitespace path gets past the isEmpty check above, and here it turns into a blank
        // title.
        if (StringUtils.isSpace(fileName)) {
            fileName = "";
        } else {
            // Example: "/sdcard/Pictures/a.jpg" has its last separator at index 16, so
            // substring(17) gives "a.jpg". A path with no separator is shown whole.
            int lastIndexOf = fileName.lastIndexOf(File.separator);
            if (lastIndexOf != -1) {
                fileName = fileName.substring(lastIndexOf + 1);
            }
        }
        titleView.setText(fileName);
    }

    @Override
    public void onClickCallback(View v) {
        if (v.getId() == R.id.ivPreviewShare) {
            sharePicture(imgPath);
        }
    }

    private void sharePicture(String path) {
        Uri uri = UriUtil.path2Uri(mContext, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share"));
    }
}
