/*
 * Installs fake packages through the shadow package manager and drives the app list screen by
 * taps. The tests check the four-column grid, the hidden empty label and the selection marks. They
 * also check that the delete bar starts an uninstall only for a picked app without the system
 * flag, shows a toast for a system app, and starts nothing when nothing is picked.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huahai.dada.R;

import org.junit.Test;

import flc.ast.activity.ApplicationActivity;

public class ApplicationActivityTest extends AppTestBase {

    /**
     * Builds a PackageInfo whose label, flags and source path are given or derived from the
     * package name, then installs it.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Finds a row by its name text, compared with the package name minus its first four
     * characters. For example, "com.notes" gives "notes", which matches the label each test
     * installs. Returns -1 when no row matches.
     */
    private int position(ApplicationActivity screen, String packageName) {
        RecyclerView list = screen.findViewById(R.id.rvAppList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes through row(), so each row is laid out before its text is read.
            if (text(row(screen, R.id.rvAppList, i, 0), R.id.tvMyAppItemName).equals(packageName.substring(4))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listsInstalledAppsInFourColumns() throws Exception {
        install("com.notes", "notes", 0);
        ApplicationActivity screen = launch(ApplicationActivity.class);
        // Waits for the background load until the list shows at least two rows.
        waitUntil(() -> rows(screen, R.id.rvAppList) >= 2);
        RecyclerView list = screen.findViewById(R.id.rvAppList);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tvAppNoData).getVisibility());
        // Outside edit mode the row's selection mark is hidden.
        assertEquals(View.GONE, row(screen, R.id.rvAppList, position(screen, "com.notes"), R.id.ivMyAppItemSel).getVisibility());
    }

    @Test
    public void uninstallsOnlyThePickedNonSystemApp() throws Exception {
        install("com.notes", "notes", 0);
        install("com.phone", "phone", ApplicationInfo.FLAG_SYSTEM);
        ApplicationActivity screen = launch(ApplicationActivity.class);
        waitUntil(() -> rows(screen, R.id.rvAppList) >= 3);

        // Edit mode with nothing picked must start no activity when delete is tapped.
        screen.findViewById(R.id.tvAppEdit).performClick();
        screen.findViewById(R.id.llAppDelete).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        int notes = position(screen, "com.notes");
        int phone = position(screen, "com.phone");
        // Taps the system app, then the regular app. Only the last tap stays picked, as the marks
        // below show.
        row(screen, R.id.rvAppList, phone, 0).performClick();
        row(screen, R.id.rvAppList, notes, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView notesMark = (ImageView) row(screen, R.id.rvAppList, notes, R.id.ivMyAppItemSel);
        ImageView phoneMark = (ImageView) row(screen, R.id.rvAppList, phone, R.id.ivMyAppItemSel);
        assertEquals(R.drawable.xuanzhong1, shadowOf(notesMark.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.weixuanzhong1, shadowOf(phoneMark.getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.llAppDelete).performClick();
        // The uninstall request is ACTION_DELETE with a package: uri for the picked app.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.notes", uninstall.getDataString());

        // Picking the system app and deleting gives the app_is_system toast and no intent.
        row(screen, R.id.rvAppList, phone, 0).performClick();
        screen.findViewById(R.id.llAppDelete).performClick();
        assertEquals(screen.getString(R.string.app_is_system), latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Leaving edit mode hides the delete bar. Entering it again starts with no pick, so delete
        // starts nothing.
        screen.findViewById(R.id.tvAppEdit).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.llAppDelete).getVisibility());
        screen.findViewById(R.id.tvAppEdit).performClick();
        screen.findViewById(R.id.llAppDelete).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
