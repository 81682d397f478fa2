/*
 * Exercises the archive list screen. It lists zip and rar files, extracts a tapped zip into the
 * app's external files folder, and reports bad archives. It also covers the empty and denied
 * states, details, renaming, and deleting. Two private helpers find a row by its displayed name,
 * so the tests do not depend on row order.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import com.huahai.dada.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import flc.ast.activity.ZipActivity;

public class ZipActivityTest extends AppTestBase {

    /**
     * Returns the first row whose name equals the given name, or -1 if none does. A -1 handed to
     * tap would make the row lookup fail.
     */
    private static int position(ZipActivity screen, String name) {
        for (int i = 0; i < rows(screen, R.id.rvZipList); i++) {
            if (text(row(screen, R.id.rvZipList, i, 0), R.id.tvMyFileItemName).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ZipActivity screen, String name) {
        row(screen, R.id.rvZipList, position(screen, name), R.id.llMyFileItemLook).performClick();
    }

    @Test
    public void listsArchivesAndExtractsTheOneTapped() throws Exception {
        File pack = file("Download/pack.zip");
        pack.getParentFile().mkdirs();
        // Builds a real zip with one entry under a subfolder. Extraction must therefore recreate
        // directories, not just write flat files.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("docs/readme.txt"));
            zip.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        file("Download/old.rar", 10);
        file("Download/notes.txt", 10);
        ZipActivity screen = launch(ZipActivity.class);
        // The txt file is not an archive, so only the zip and the rar give rows.
        waitUntil(() -> rows(screen, R.id.rvZipList) == 2);
        assertTrue(position(screen, "old.rar") >= 0);

        tap(screen, "pack.zip");
        // The output folder is the external files dir, then myDecompress, then the archive's base
        // name without .zip, then the decompress_text5 suffix.
        String out = app.getExternalFilesDir(null).getAbsolutePath() + "/myDecompress/pack" + screen.getString(R.string.decompress_text5);
        String toast = screen.getString(R.string.decompress_text3) + out + screen.getString(R.string.decompress_text4);
        // The success toast wraps the output path between the text3 and text4 strings. Waiting for
        // it also waits for the background extraction to finish.
        waitUntil(() -> toast.equals(latestToast()));
        assertEquals("hello", new String(Files.readAllBytes(new File(out, "docs/readme.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void badArchiveToastsTheError() throws Exception {
        // A zero-byte .zip is still listed by extension but cannot be opened as an archive.
        file("broken.zip", 0);
        ZipActivity screen = launch(ZipActivity.class);
        waitUntil(() -> rows(screen, R.id.rvZipList) == 1);
        tap(screen, "broken.zip");
        String start = screen.getString(R.string.decompress_text1);
        // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead of
        // throwing.
        waitUntil(() -> String.valueOf(latestToast()).startsWith(start));
        assertTrue(latestToast().endsWith(screen.getString(R.string.decompress_text2)));
    }

    @Test
    public void noArchivesShowsNoDataAndDenialHidesBoth() throws Exception {
        ZipActivity screen = launch(ZipActivity.class);
        waitUntil(() -> screen.findViewById(R.id.tvZipNoData).getVisibility() == View.VISIBLE);

        denyAllFilesAccess();
        ZipActivity denied = launch(ZipActivity.class);
        assertEquals(View.GONE, denied.findViewById(R.id.rvZipList).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.tvZipNoData).getVisibility());
    }

    @Test
    public void detailsAndRenameKeepTheExtension() throws Exception {
        File pack = file("Download/pack.zip", 10);
        ZipActivity screen = launch(ZipActivity.class);
        waitUntil(() -> rows(screen, R.id.rvZipList) == 1);
        View details = details(screen, R.id.rvZipList, 0).getWindow().getDecorView();
        assertEquals("  " + pack.getAbsolutePath(), text(details, R.id.tvDialogShuXingText1));
        // 10 bytes stays below one 1024 step, so the size is shown in bytes as 10.00B.
        assertEquals("  10.00B", text(details, R.id.tvDialogShuXingText2));

        assertTrue(rename(screen, R.id.rvZipList, 0, "").isShowing());
        assertEquals(screen.getString(R.string.please_input_file_name), latestToast());
        rename(screen, R.id.rvZipList, 0, "backup");
        waitUntil(() -> text(row(screen, R.id.rvZipList, 0, 0), R.id.tvMyFileItemName).equals("backup.zip"));
        // A successful rename toasts rename_success, and the new file keeps .zip and is indexed as
        // application/zip.
        assertEquals(screen.getString(R.string.rename_success), latestToast());
        assertTrue(new File(pack.getParentFile(), "backup.zip").exists());
        assertIndexed(screen, new File(pack.getParentFile(), "backup.zip"), MediaStore.Files.getContentUri("external"), "application/zip");
    }

    @Test
    public void deletesThePickedFilesAndReloads() throws Exception {
        File a = file("a.zip", 10);
        File b = file("b.zip", 10);
        ZipActivity screen = launch(ZipActivity.class);
        waitUntil(() -> rows(screen, R.id.rvZipList) == 2);
        assertTrue(pickAndDelete(screen, R.id.tvZipEdit, R.id.rvZipList, R.id.llZipDelete, 0, 1).isShowing());
        tapInDialog(R.id.rlDialogDeleteRight);
        // Removing both archives empties the list, so the screen shows no-data, and its last toast
        // reports the delete succeeded.
        waitUntil(() -> screen.findViewById(R.id.tvZipNoData).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.delete_success), latestToast());
        assertFalse(a.exists() || b.exists());
    }
}
