// Stand-in for GSYVideoPlayer's player cache (its native players cannot run here): stops and releases
// every player view made so far.
package player;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class PlayerCacheHelper {
    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    public static void add(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    public static void releaseAll() {
        for (StandardGSYVideoPlayer player : PLAYERS) {
            player.release();
        }
        PLAYERS.clear();
    }
}
