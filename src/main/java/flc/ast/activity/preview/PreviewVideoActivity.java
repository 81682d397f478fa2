/*
 * Plays one video whose address a caller puts in the static videoPlayUrl field, using the
 * StandardGSYVideoPlayer from the layout. initView configures the player, hooks OrientationUtils
 * to the full-screen button and starts playback, while initData wires the share button to the same
 * address. The lifecycle overrides keep the player in step with the activity: playback pauses and
 * resumes with onPause and onResume, and onDestroy releases every video held by the shared
 * GSYVideoManager.
 */
package flc.ast.activity.preview;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.huahai.dada.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityPreviewVideoBinding;

import stark.common.basic.utils.UriUtil;

/**
 * Plays the URL passed in the static videoPlayUrl field. Player events come back through
 * VideoAllCallBack, and all but the error callback are left empty.
 */
public class PreviewVideoActivity extends BaseAc<ActivityPreviewVideoBinding> implements VideoAllCallBack {

    /**
     * Because it is static, it outlives the activity and must be set before each launch. It is
     * both the play source and the path handed to shareVideo.
     */
    public static String videoPlayUrl = "";
    /**
     * Built in initView from this activity and the player. The full-screen button toggles
     * orientation through it with resolveByClick.
     */
    public OrientationUtils orientationUtils;
    /**
     * Assigned from the binding in initView. onPause, onResume and onBackPressed dereference it,
     * so they rely on initView having run first.
     */
    private StandardGSYVideoPlayer videoPlayer;
    private String videoPlayTitle = "";

    @Override
    public int onCreate() {
        return R.layout.activity_preview_video;
    }

    @Override
    public void initView() {
        videoPlayer = mDataBinding.videoPlayer;

        // Get video play title
        videoPlayTitle = getString(R.string.video_play);

        //Set play data
        videoPlayer.setUp(videoPlayUrl, true, null, videoPlayTitle);
        //Set title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //Set return key
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //Set automatic rotation
        orientationUtils = new OrientationUtils(this, videoPlayer, null);
        //Set full screen button function
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //Set whether the touch screen has a screen-swiping function (such as seeking and adjusting volume and brightness)
        videoPlayer.setIsTouchWiget(true);
        //Set return key function
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the player's own back button through the same onBackPressed override as
                // the system back key, so the callback is detached on both paths.
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
        // Registering this activity makes player events reach the overrides below, but only
        // onPlayError does anything.
        videoPlayer.setVideoAllCallBack(this);
    }

    private void shareVideo(String path) {
        Uri uri = UriUtil.path2Uri(mContext, path);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void initData() {
        mDataBinding.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(videoPlayUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //Remove the player callback
        videoPlayer.setVideoAllCallBack(null);
        // The callback is detached before finishing, so player events no longer reach this
        // activity while it closes.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and goes through the shared manager, so it stops and frees
        // every player the manager tracks, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback together with the activity, and the call in onResume continues it.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }


    /**
     * This and the other empty overrides exist only to satisfy VideoAllCallBack, so those player
     * events cause no reaction.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    public void onEnterSmallWidget(String url, Object... objects) {

    }


    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // A playback failure only shows a short toast; the player is not retried or closed here.
        ToastUtils.showShort("");
    }


}
