/*
 * Exercises the audio list screen against files that the shared test base writes to storage. The
 * tests cover the row text, the empty and permission-denied states, playback through a view
 * intent, the details dialog, renaming, and deleting from edit mode. Most tests launch the screen
 * and poll with waitUntil until the list reaches a row count, because loading finishes after
 * launch returns.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;

import com.huahai.dada.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.GregorianCalendar;

import flc.ast.activity.MusicActivity;

public class MusicActivityTest extends AppTestBase {

    @Test
    public void listsAudioWithNameSizeAndDate() throws Exception {
        // 1536 * 1024 bytes divided by 1024 twice gives 1.5, so the size column must read 1.50MB.
        // Sizes are in 1024 steps with two decimals.
        File song = file("Music/song.mp3", 1536 * 1024);
        // GregorianCalendar months start at zero, so month 2 is March. The row date must read
        // 2024年03月05日.
        song.setLastModified(new GregorianCalendar(2024, 2, 5, 10, 0).getTimeInMillis());
        // The image in the same folder must not be listed, so exactly one row is expected.
        file("Music/cover.jpg", 10);
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 1);
        View row = row(screen, R.id.rvMusicList, 0, 0);
        assertEquals("song.mp3", text(row, R.id.tvMyFileItemName));
        assertEquals("1.50MB", text(row, R.id.tvMyFileItemSize));
        assertEquals("2024年03月05日", text(row, R.id.tvMyFileItemDate));
    }

    @Test
    public void noAudioShowsNoDataAndDenialHidesBoth() throws Exception {
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> screen.findViewById(R.id.tvMusicNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rvMusicList).getVisibility());

        // Once audio read access is denied, a fresh screen hides both the list and the no-data
        // text, rather than claiming that no audio exists.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MusicActivity denied = launch(MusicActivity.class);
        assertEquals(View.GONE, denied.findViewById(R.id.rvMusicList).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.tvMusicNoData).getVisibility());
    }

    @Test
    public void tapPlaysTheRowAsAudio() throws Exception {
        file("song.mp3", 10);
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 1);
        row(screen, R.id.rvMusicList, 0, R.id.llMyFileItemLook).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        // The row is played through its media-store content URI rather than a file path.
        assertTrue(play.getData().toString().startsWith("content://media/external/audio/media/"));
    }

    @Test
    public void detailsShowPathNameAndDuration() throws Exception {
        File song = file("song.mp3", 10);
        // The retriever is told the file lasts 65000 ms. That is 65 seconds, which the dialog must
        // format as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 1);
        Dialog details = details(screen, R.id.rvMusicList, 0);
        // Each details value is prefixed with two spaces, so the expected strings include them.
        assertEquals("  " + song.getAbsolutePath(), text(details.getWindow().getDecorView(), R.id.tvDialogShuXingText1));
        assertEquals("  song.mp3", text(details.getWindow().getDecorView(), R.id.tvDialogShuXingText2));
        assertEquals("  01:05", text(details.getWindow().getDecorView(), R.id.tvDialogShuXingText3));
    }

    @Test
    public void renameKeepsExtensionAndRefusesEmptyName() throws Exception {
        File song = file("Music/song.mp3", 10);
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 1);

        // An empty name must only toast the prompt and leave the rename dialog open, with the file
        // untouched.
        Dialog dialog = rename(screen, R.id.rvMusicList, 0, "");
        assertEquals(screen.getString(R.string.please_input_file_name), latestToast());
        assertTrue(dialog.isShowing());

        rename(screen, R.id.rvMusicList, 0, "live");
        File renamed = new File(song.getParentFile(), "live.mp3");
        // The wait covers three things that finish at different times: the rename on disk, the
        // list reload, and the new row text.
        waitUntil(() -> renamed.exists() && rows(screen, R.id.rvMusicList) == 1
                && text(row(screen, R.id.rvMusicList, 0, 0), R.id.tvMyFileItemName).equals("live.mp3"));
        assertFalse(song.exists());
        // The new file must also be indexed as audio with the MIME type derived from the kept .mp3
        // extension.
        assertIndexed(screen, renamed, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/mpeg");
    }

    @Test
    public void deletesThePickedFilesAndReloads() throws Exception {
        File a = file("a.mp3", 10);
        File b = file("b.mp3", 10);
        File c = file("c.mp3", 10);
        MusicActivity screen = launch(MusicActivity.class);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 3);

        // Deleting with nothing picked must not show a confirmation dialog. The edit control is
        // then tapped again before the next round of picks.
        Dialog none = pickAndDelete(screen, R.id.tvMusicEdit, R.id.rvMusicList, R.id.llMusicDelete);
        assertTrue(none == null || !none.isShowing());
        screen.findViewById(R.id.tvMusicEdit).performClick();

        // Row 1 is tapped twice. Exactly one of the three files must survive, which fits the
        // second tap undoing that pick and leaving rows 0 and 2 picked for deletion.
        assertTrue(pickAndDelete(screen, R.id.tvMusicEdit, R.id.rvMusicList, R.id.llMusicDelete, 0, 2, 1, 1).isShowing());
        tapInDialog(R.id.rlDialogDeleteRight);
        waitUntil(() -> rows(screen, R.id.rvMusicList) == 1);
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0) + (c.exists() ? 1 : 0));
        // After a delete the screen leaves edit mode: the toggle reads edit again and the delete
        // bar is hidden.
        assertEquals(screen.getString(R.string.edit), text(screen.getWindow().getDecorView(), R.id.tvMusicEdit));
        assertEquals(View.GONE, screen.findViewById(R.id.llMusicDelete).getVisibility());
        assertFalse(pickAndDelete(screen, R.id.tvMusicEdit, R.id.rvMusicList, R.id.llMusicDelete).isShowing());
    }
}
