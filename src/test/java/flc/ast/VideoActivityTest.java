/*
 * Exercises the video list screen and the full-screen player it opens. The tests cover listing
 * with the video mark, playback state through the activity lifecycle, orientation toggling,
 * sharing, error toasts, the details dialog, renaming, and deleting. The list hands the chosen
 * path to the player through the static PreviewVideoActivity.videoPlayUrl, which the player test
 * sets directly before building the activity.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.huahai.dada.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import flc.ast.activity.VideoActivity;
import flc.ast.activity.preview.PreviewVideoActivity;

public class VideoActivityTest extends AppTestBase {

    @Test
    public void listsVideosWithTheMarkAndOpensThePlayer() throws Exception {
        File clip = file("Movies/clip.mp4", 10);
        file("Movies/photo.jpg", 10);
        VideoActivity screen = launch(VideoActivity.class);
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 1);
        View row = row(screen, R.id.rvVideoList, 0, 0);
        assertEquals("clip.mp4", text(row, R.id.tvMyFileItemName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivMyFileItemVideo).getVisibility());
        row(screen, R.id.rvVideoList, 0, R.id.llMyFileItemLook).performClick();
        assertEquals(PreviewVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The tapped row's absolute path must be in the static field by the time the player is
        // started.
        assertEquals(clip.getAbsolutePath(), PreviewVideoActivity.videoPlayUrl);
    }

    @Test
    public void playerPlaysTurnsSharesPausesAndLeaves() throws Exception {
        PreviewVideoActivity.videoPlayUrl = file("clip.mp4", 10).getAbsolutePath();
        // The player is built through a controller, so the test can drive pause, resume and
        // destroy one step at a time.
        ActivityController<PreviewVideoActivity> controller = Robolectric.buildActivity(PreviewVideoActivity.class).setup();
        PreviewVideoActivity player = controller.get();
        StandardGSYVideoPlayer view = player.findViewById(R.id.gsy_vv);
        // The test assumes the underlying VideoView is the player view's first child, and reads
        // playback state from its shadow.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) view).getChildAt(0));
        assertEquals(PreviewVideoActivity.videoPlayUrl, video.getVideoPath());
        // After setup the player has already been given the path and started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(player.getString(R.string.video_play), view.getTitleTextView().getText().toString());

        // The fullscreen button toggles: the first tap requests landscape, the second returns to
        // portrait.
        view.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        view.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        player.findViewById(R.id.ivPreviewVideoShare).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());

        // Pausing the activity pauses playback, and resuming starts it again, so playback follows
        // the lifecycle.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        int toasts = ShadowToast.shownToastCount();
        // A playback error must raise exactly one toast. The count is compared to the count taken
        // just before, rather than to an absolute number.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        view.getBackButton().performClick();
        assertTrue(player.isFinishing());
        controller.destroy();
        // Back only finishes the activity. Playback stops when the controller destroys it.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void detailsShowPathSizeAndDuration() throws Exception {
        // 2 * 1024 * 1024 bytes is 2 in 1024² steps, so 2.00MB. The 600000 ms duration is 600
        // seconds, so 10:00.
        File clip = file("clip.mp4", 2 * 1024 * 1024);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        VideoActivity screen = launch(VideoActivity.class);
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 1);
        View details = details(screen, R.id.rvVideoList, 0).getWindow().getDecorView();
        assertEquals("  " + clip.getAbsolutePath(), text(details, R.id.tvDialogShuXingText1));
        assertEquals("  2.00MB", text(details, R.id.tvDialogShuXingText2));
        assertEquals("  10:00", text(details, R.id.tvDialogShuXingText3));
    }

    @Test
    public void renameKeepsExtensionAndReloads() throws Exception {
        File clip = file("Movies/clip.mp4", 10);
        VideoActivity screen = launch(VideoActivity.class);
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 1);
        assertTrue(rename(screen, R.id.rvVideoList, 0, "").isShowing());
        assertEquals(screen.getString(R.string.please_input_file_name), latestToast());

        rename(screen, R.id.rvVideoList, 0, "holiday");
        // The wait lasts until the single row shows the new name that keeps the .mp4 extension,
        // since the reload finishes after the rename returns.
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 1
                && text(row(screen, R.id.rvVideoList, 0, 0), R.id.tvMyFileItemName).equals("holiday.mp4"));
        assertFalse(clip.exists());
        assertIndexed(screen, new File(clip.getParentFile(), "holiday.mp4"), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    }

    @Test
    public void deletesThePickedFilesLeavesEditModeAndReloads() throws Exception {
        file("a.mp4", 10);
        file("b.mp4", 10);
        VideoActivity screen = launch(VideoActivity.class);
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 2);
        // Row order is not assumed, so the names of rows 0 and 1 are read first, and the file
        // behind row 1 is the one picked.
        String kept = text(row(screen, R.id.rvVideoList, 0, 0), R.id.tvMyFileItemName);
        String picked = text(row(screen, R.id.rvVideoList, 1, 0), R.id.tvMyFileItemName);
        assertTrue(pickAndDelete(screen, R.id.tvVideoEdit, R.id.rvVideoList, R.id.llVideoDelete, 1).isShowing());
        tapInDialog(R.id.rlDialogDeleteRight);
        waitUntil(() -> rows(screen, R.id.rvVideoList) == 1);
        assertTrue(file(kept).exists());
        assertFalse(file(picked).exists());
        // Once the delete finishes, the screen must hide the delete bar and reset the toggle to
        // edit.
        assertEquals(View.GONE, screen.findViewById(R.id.llVideoDelete).getVisibility());
        assertEquals(screen.getString(R.string.edit), text(screen.getWindow().getDecorView(), R.id.tvVideoEdit));
    }
}
