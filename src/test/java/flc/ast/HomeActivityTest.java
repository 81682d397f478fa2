/*
 * Opens the home screen and taps each of its six entries. For each tap it checks that the started
 * activity is the matching screen class.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.huahai.dada.R;

import org.junit.Test;

import flc.ast.activity.ApplicationActivity;
import flc.ast.activity.MusicActivity;
import flc.ast.activity.PictureActivity;
import flc.ast.activity.VideoActivity;
import flc.ast.activity.WordActivity;
import flc.ast.activity.ZipActivity;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsScreen() {
        HomeActivity home = launch(HomeActivity.class);
        // The two arrays are paired by index: entries[i] must open screens[i]. Any entry added to
        // one array needs its partner at the same position in the other.
        int[] entries = {R.id.tvHomeApp, R.id.tvHomeMusic, R.id.tvHomePicture, R.id.tvHomeVideo, R.id.tvHomeWord, R.id.tvHomeZip};
        Class<?>[] screens = {ApplicationActivity.class, MusicActivity.class, PictureActivity.class, VideoActivity.class,
                WordActivity.class, ZipActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns. Each loop pass therefore sees
            // only the intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
