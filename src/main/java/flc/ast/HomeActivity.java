/*
 * Sets this activity as the click listener of the six entry views. onClickCallback then opens the
 * screen that matches the tapped view's id.
 */
package flc.ast;

import android.view.View;

import com.huahai.dada.R;

import flc.ast.activity.ApplicationActivity;
import flc.ast.activity.MusicActivity;
import flc.ast.activity.PictureActivity;
import flc.ast.activity.VideoActivity;
import flc.ast.activity.WordActivity;
import flc.ast.activity.ZipActivity;
import flc.ast.databinding.ActivityHomeBinding;

/**
 * The launcher screen: one entry per file kind, each opening its screen.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // The binding fields carry the tvHome ids, appView being R.id.tvHomeApp, which is what
        // onClickCallback switches on.
        mDataBinding.appView.setOnClickListener(this);
        mDataBinding.musicView.setOnClickListener(this);
        mDataBinding.pictureView.setOnClickListener(this);
        mDataBinding.videoView.setOnClickListener(this);
        mDataBinding.wordView.setOnClickListener(this);
        mDataBinding.zipView.setOnClickListener(this);
    }

    /**
     * The home screen has no data to load.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        // Dispatches on the view id. Each case opens one screen through
        // BaseAc.startActivity(Class).
        switch (v.getId()) {
            case R.id.tvHomeApp:
                startActivity(ApplicationActivity.class);
                break;
            case R.id.tvHomeMusic:
                startActivity(MusicActivity.class);
                break;
            case R.id.tvHomePicture:
                startActivity(PictureActivity.class);
                break;
            case R.id.tvHomeVideo:
                startActivity(VideoActivity.class);
                break;
            case R.id.tvHomeWord:
                startActivity(WordActivity.class);
                break;
            case R.id.tvHomeZip:
                startActivity(ZipActivity.class);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
