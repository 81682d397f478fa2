// Stand-in for GSYVideoPlayer's video manager (its native players cannot run here): releaseAllVideos stops
// and releases every player view made so far.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    public static void add(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : PLAYERS) {
            player.release();
        }
        PLAYERS.clear();
    }
}
