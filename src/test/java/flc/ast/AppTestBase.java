package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.huahai.dada.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreStandIn;

/**
 * What every screen test does as the device would: the MediaStore stand-in registered, media permissions
 * granted, real files in external storage, and taps on the screen's own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpDevice() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Each test has an Application of its own, while AndroidUtilCode keeps the first one it saw
        Utils.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
    }

    protected void denyAllFilesAccess() {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    protected static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    protected static File file(String path, int size) throws IOException {
        File file = file(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Lets background work and delayed steps run, moving the clock on, until done holds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    protected static View row(Activity screen, int listId, int position, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        // A list changed at the end of the last idle step is laid out now, not at the next frame.
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    protected static String text(View root, int viewId) {
        return ((TextView) root.findViewById(viewId)).getText().toString();
    }

    /** The text of the last toast, which ToastUtils shows in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), android.R.id.message);
    }

    protected static Dialog tapInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
        return dialog;
    }

    /** The more menu's details entry on a row; returns the details dialog. */
    protected static Dialog details(Activity screen, int listId, int position) {
        row(screen, listId, position, R.id.ivMyFileItemMore).performClick();
        tapInDialog(R.id.tvDialogMoreAttribute);
        return ShadowDialog.getLatestDialog();
    }

    /** The more menu's rename entry on a row, with the name typed and confirmed; returns the rename dialog. */
    protected static Dialog rename(Activity screen, int listId, int position, String name) {
        row(screen, listId, position, R.id.ivMyFileItemMore).performClick();
        tapInDialog(R.id.tvDialogMoreRename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogRenameText)).setText(name);
        tapInDialog(R.id.tvDialogRenameRight);
        return dialog;
    }

    /** After a rename: the renamed file itself went into the given MediaStore table, with its type, and to the scanner. */
    protected void assertIndexed(Activity screen, File renamed, Uri table, String mimeType) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(screen.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(table, insert.getUri());
        assertEquals(renamed.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(mimeType, insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.fromFile(renamed), broadcasts.get(broadcasts.size() - 1).getData());
    }

    /** Edit mode, a tap on each row given, the delete bar; returns the dialog shown last. */
    protected static Dialog pickAndDelete(Activity screen, int editId, int listId, int deleteId, int... positions) {
        screen.findViewById(editId).performClick();
        for (int position : positions) {
            row(screen, listId, position, 0).performClick();
        }
        screen.findViewById(deleteId).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
