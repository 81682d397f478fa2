// Stand-in for GSYVideoPlayer's player view (its native players cannot run here): plays the file through
// Android's own VideoView, under a bar with a back button and a title and beside a fullscreen button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private final TextView backButton;
    private final TextView fullscreenButton;
    private VideoAllCallBack callback;
    private String url;
    private int pausedAt;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        backButton = label("返回", Gravity.TOP | Gravity.START);
        titleView = label("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        fullscreenButton = label("全屏", Gravity.BOTTOM | Gravity.END);
        videoView.setOnPreparedListener(mp -> {
            if (callback != null) callback.onPrepared(url);
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) callback.onAutoComplete(url);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onPlayError(url, what, extra);
            return true;
        });
        GSYVideoManager.add(this);
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x80000000);
        view.setPadding(24, 16, 24, 16);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Sets up the file to play and its title. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // cacheWithPlay and cachePath are ignored in this stub, so nothing is cached while
        // playing, unlike GSYVideoPlayer, which can cache the stream to that folder as it plays.
        this.url = url;
        titleView.setText(title);
        return true;
    }

    /** Starts playing. */
    public void startPlayLogic() {
        fullscreenButton.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        videoView.start();
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The flag is ignored in this stub, unlike GSYVideoPlayer, where it turns the touch gestures
     * for seeking, volume and brightness on or off outside fullscreen.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callback) {
        this.callback = callback;
    }

    public void onVideoPause() {
        pausedAt = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        videoView.seekTo(pausedAt);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }
}
