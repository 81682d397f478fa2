/*
 * Exercises the picture list screen and its image preview. The tests cover listing, preview and
 * share, the empty and permission-denied states, the details dialog, renaming, and deleting.
 * Unlike the audio screen, a successful rename or delete here finishes the whole screen instead of
 * reloading the list. The tests wait for isFinishing to become true.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.huahai.dada.R;

import org.junit.Test;

import java.io.File;

import flc.ast.activity.PictureActivity;
import flc.ast.activity.preview.PreviewImgActivity;

public class PictureActivityTest extends AppTestBase {

    @Test
    public void listsPicturesAndPreviewSharesTheOneTapped() throws Exception {
        File photo = file("DCIM/photo.jpg", 2048);
        // The video in the same folder must be left out, and the one listed row must hide the
        // video mark.
        file("DCIM/clip.mp4", 10);
        PictureActivity screen = launch(PictureActivity.class);
        waitUntil(() -> rows(screen, R.id.rvPictureList) == 1);
        View row = row(screen, R.id.rvPictureList, 0, 0);
        assertEquals("photo.jpg", text(row, R.id.tvMyFileItemName));
        assertEquals(View.GONE, row.findViewById(R.id.ivMyFileItemVideo).getVisibility());

        row(screen, R.id.rvPictureList, 0, R.id.llMyFileItemLook).performClick();
        assertEquals(PreviewImgActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The preview is built separately through launch, yet it must still title the photo that
        // was tapped on the list screen.
        PreviewImgActivity preview = launch(PreviewImgActivity.class);
        assertEquals("photo.jpg", text(preview.getWindow().getDecorView(), R.id.tvPreviewTitle));
        preview.findViewById(R.id.ivPreviewShare).performClick();
        // Sharing goes through a chooser, so the actual share intent sits inside the chooser's
        // EXTRA_INTENT. Its stream is a media-store file URI.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://media/external/file/"));
        // Sharing must leave the source file in place.
        assertTrue(photo.exists());
    }

    @Test
    public void noPicturesShowsNoDataAndDenialHidesBoth() throws Exception {
        PictureActivity screen = launch(PictureActivity.class);
        waitUntil(() -> screen.findViewById(R.id.tvPictureNoData).getVisibility() == View.VISIBLE);

        // Denying image read access must hide both the list and the no-data text on a newly
        // launched screen.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PictureActivity denied = launch(PictureActivity.class);
        assertEquals(View.GONE, denied.findViewById(R.id.rvPictureList).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.tvPictureNoData).getVisibility());
    }

    @Test
    public void detailsShowPathAndSize() throws Exception {
        File photo = file("photo.png", 3 * 1024);
        PictureActivity screen = launch(PictureActivity.class);
        waitUntil(() -> rows(screen, R.id.rvPictureList) == 1);
        View details = details(screen, R.id.rvPictureList, 0).getWindow().getDecorView();
        assertEquals("  " + photo.getAbsolutePath(), text(details, R.id.tvDialogShuXingText1));
        // 3 * 1024 bytes is 3 in 1024 steps, so the size line reads 3.00KB. Pictures have no
        // duration, so the third dialog line is hidden.
        assertEquals("  3.00KB", text(details, R.id.tvDialogShuXingText2));
        assertEquals(View.GONE, details.findViewById(R.id.llDialogShuXing3).getVisibility());
    }

    @Test
    public void renameKeepsExtensionAndClosesTheScreen() throws Exception {
        File photo = file("DCIM/photo.jpg", 10);
        PictureActivity screen = launch(PictureActivity.class);
        waitUntil(() -> rows(screen, R.id.rvPictureList) == 1);
        Dialog dialog = rename(screen, R.id.rvPictureList, 0, "");
        assertEquals(screen.getString(R.string.please_input_file_name), latestToast());
        assertTrue(dialog.isShowing());

        rename(screen, R.id.rvPictureList, 0, "trip");
        waitUntil(screen::isFinishing);
        assertTrue(new File(photo.getParentFile(), "trip.jpg").exists());
        // The renamed file keeps .jpg and must be indexed as an image with type image/jpeg.
        assertIndexed(screen, new File(photo.getParentFile(), "trip.jpg"), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        assertFalse(photo.exists());
    }

    @Test
    public void deletesThePickedFilesAndCloses() throws Exception {
        File a = file("a.jpg", 10);
        File b = file("b.jpg", 10);
        PictureActivity screen = launch(PictureActivity.class);
        waitUntil(() -> rows(screen, R.id.rvPictureList) == 2);
        assertTrue(pickAndDelete(screen, R.id.tvPictureEdit, R.id.rvPictureList, R.id.llPictureDelete, 0, 1).isShowing());
        tapInDialog(R.id.rlDialogDeleteRight);
        waitUntil(screen::isFinishing);
        // After both files are deleted, the screen closes and its last toast reports success.
        assertEquals(screen.getString(R.string.delete_success), latestToast());
        assertFalse(a.exists() || b.exists());
    }
}
