// Stand-in for GSYVideoPlayer's orientation helper (its native players cannot run here): turns the
// activity between portrait and landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player, Object options) {
        this.activity = activity;
    }

    public void resolveByClick() {
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
