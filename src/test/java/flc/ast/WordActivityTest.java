/*
 * Exercises the document list screen. It covers the kind tabs that filter by extension, opening a
 * row in an outside viewer, a pick list reset when the kind changes, the empty and denied states,
 * details, renaming, and deleting. The document screen is gated by all-files access rather than a
 * media permission, so its denial test uses denyAllFilesAccess.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;

import com.huahai.dada.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.GregorianCalendar;

import flc.ast.activity.WordActivity;

public class WordActivityTest extends AppTestBase {

    /**
     * Writes seven files. Six of them are documents (doc, docx, xlsx, ppt, pdf, txt); the jpg is
     * not, so the unfiltered list must settle at six rows.
     */
    private WordActivity launchWithDocuments() throws Exception {
        // Month 11 in GregorianCalendar is December, so the report's row date must read
        // 2023/12/31. That is a different date format from the audio screen's.
        file("Documents/report.docx", 10).setLastModified(new GregorianCalendar(2023, 11, 31, 9, 0).getTimeInMillis());
        file("Documents/old.doc", 10);
        file("Documents/sheet.xlsx", 10);
        file("Documents/slides.ppt", 10);
        file("Documents/manual.pdf", 10);
        file("Documents/notes.txt", 10);
        file("Documents/photo.jpg", 10);
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> rows(screen, R.id.rvWordList) == 6);
        return screen;
    }

    /**
     * Joins every row name with a trailing space. Checking contains(name + " ") then matches whole
     * names only, so report.doc would not match inside report.docx.
     */
    private String names(WordActivity screen) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows(screen, R.id.rvWordList); i++) {
            names.append(text(row(screen, R.id.rvWordList, i, 0), R.id.tvMyFileItemName)).append(' ');
        }
        return names.toString();
    }

    @Test
    public void kindTabsFilterTheDocuments() throws Exception {
        WordActivity screen = launchWithDocuments();
        for (int i = 0; i < 6; i++) {
            if (text(row(screen, R.id.rvWordList, i, 0), R.id.tvMyFileItemName).equals("report.docx")) {
                assertEquals("2023/12/31", text(row(screen, R.id.rvWordList, i, 0), R.id.tvMyFileItemDate));
            }
        }
        // Each entry is a kind-tab position followed by the names that tab must list. Tab 1 groups
        // doc and docx, and position 0 is the unfiltered tab.
        String[][] tabs = {{"1", "old.doc", "report.docx"}, {"2", "sheet.xlsx"}, {"3", "slides.ppt"}, {"4", "manual.pdf"},
                {"5", "notes.txt"}};
        for (String[] tab : tabs) {
            row(screen, R.id.rvWordKindList, Integer.parseInt(tab[0]), 0).performClick();
            // tab.length - 1 is the expected row count: for the first entry, 3 - 1 = 2 rows.
            waitUntil(() -> rows(screen, R.id.rvWordList) == tab.length - 1);
            for (int i = 1; i < tab.length; i++) {
                assertTrue(names(screen), names(screen).contains(tab[i] + " "));
            }
        }
        // Going back to tab 0 must restore all six documents.
        row(screen, R.id.rvWordKindList, 0, 0).performClick();
        waitUntil(() -> rows(screen, R.id.rvWordList) == 6);
    }

    @Test
    public void rowOpensInAViewerOrTellsThereIsNone() throws Exception {
        file("manual.pdf", 10);
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> rows(screen, R.id.rvWordList) == 1);
        row(screen, R.id.rvWordList, 0, R.id.llMyFileItemLook).performClick();
        // With no activity able to view the file, the screen must toast no_preveiw_app and start
        // nothing.
        assertEquals(screen.getString(R.string.no_preveiw_app), latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.viewer";
        viewer.activityInfo.name = "com.viewer.Main";
        // A resolver is registered only for application/pdf views. After that, the same tap must
        // start a view intent on a media-store file URI.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        row(screen, R.id.rvWordList, 0, R.id.llMyFileItemLook).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("content://media/external/file/"));
    }

    @Test
    public void aDocumentThatNoViewerTakesIsToldNotOpened() throws Exception {
        file("report.docx", 10);
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> rows(screen, R.id.rvWordList) == 1);
        ResolveInfo pdfViewer = new ResolveInfo();
        pdfViewer.activityInfo = new ActivityInfo();
        pdfViewer.activityInfo.packageName = "com.viewer";
        pdfViewer.activityInfo.name = "com.viewer.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), pdfViewer);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // With only a PDF viewer registered, the screen must catch that for the docx and toast
        // instead.
        shadowOf(app).checkActivities(true);
        row(screen, R.id.rvWordList, 0, R.id.llMyFileItemLook).performClick();
        assertEquals(screen.getString(R.string.no_preveiw_app), latestToast());
    }

    @Test
    public void changingKindInEditModeDropsTheEarlierPicks() throws Exception {
        WordActivity screen = launchWithDocuments();
        screen.findViewById(R.id.tvWordEdit).performClick();
        row(screen, R.id.rvWordList, 0, 0).performClick();
        // Kind position 5 is the txt tab, which holds one row. The pick made under the previous
        // kind must not carry over.
        row(screen, R.id.rvWordKindList, 5, 0).performClick();
        waitUntil(() -> rows(screen, R.id.rvWordList) == 1);
        screen.findViewById(R.id.llWordDelete).performClick();
        // No dialog at all may have been shown: with the picks cleared, delete finds nothing to
        // confirm.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noDocumentsShowsNoDataAndDenialHidesBoth() throws Exception {
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> screen.findViewById(R.id.tvWordNoData).getVisibility() == View.VISIBLE);

        // Denying all-files access must hide both the list and the no-data text on a new screen.
        denyAllFilesAccess();
        WordActivity denied = launch(WordActivity.class);
        assertEquals(View.GONE, denied.findViewById(R.id.rvWordList).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.tvWordNoData).getVisibility());
    }

    @Test
    public void detailsAndRenameKeepTheExtension() throws Exception {
        File doc = file("Documents/report.docx", 1024);
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> rows(screen, R.id.rvWordList) == 1);
        View details = details(screen, R.id.rvWordList, 0).getWindow().getDecorView();
        assertEquals("  " + doc.getAbsolutePath(), text(details, R.id.tvDialogShuXingText1));
        // 1024 bytes is exactly one 1024 step, so the size reads 1.00KB.
        assertEquals("  1.00KB", text(details, R.id.tvDialogShuXingText2));

        assertTrue(rename(screen, R.id.rvWordList, 0, "").isShowing());
        assertEquals(screen.getString(R.string.please_input_file_name), latestToast());
        rename(screen, R.id.rvWordList, 0, "plan");
        waitUntil(() -> rows(screen, R.id.rvWordList) == 1
                && text(row(screen, R.id.rvWordList, 0, 0), R.id.tvMyFileItemName).equals("plan.docx"));
        assertFalse(doc.exists());
        // Documents are indexed in the general files collection rather than a media-specific one.
        // The docx MIME type is derived from the kept extension.
        assertIndexed(screen, new File(doc.getParentFile(), "plan.docx"), MediaStore.Files.getContentUri("external"),
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    }

    @Test
    public void deletesThePickedFilesLeavesEditModeAndReloads() throws Exception {
        File a = file("a.txt", 10);
        File b = file("b.pdf", 10);
        WordActivity screen = launch(WordActivity.class);
        waitUntil(() -> rows(screen, R.id.rvWordList) == 2);
        assertTrue(pickAndDelete(screen, R.id.tvWordEdit, R.id.rvWordList, R.id.llWordDelete, 0, 1).isShowing());
        tapInDialog(R.id.rlDialogDeleteRight);
        // Deleting every row leaves the list empty, so the wait is for the no-data text rather
        // than a row count.
        waitUntil(() -> screen.findViewById(R.id.tvWordNoData).getVisibility() == View.VISIBLE);
        assertFalse(a.exists() || b.exists());
        assertEquals(View.GONE, screen.findViewById(R.id.llWordDelete).getVisibility());
    }
}
