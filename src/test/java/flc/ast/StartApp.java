/*
 * Runs the app once under Robolectric and opens whatever activity the package manager reports as
 * the launch target. It then lists the clickable text entries it finds and saves a PNG of the
 * rendered screen. The media provider is registered first, so any screen that queries media at
 * startup has an authority to reach.
 */
package flc.ast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mediastore.MediaStoreStandIn;

/**
 * The start here, where Robolectric is the host: registers the MediaStore stand-in, opens the launcher screen as a
 * tap on the app's icon does, prints its entries and writes target/start.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registration must happen before the activity is built, because setup runs onCreate and
        // onResume, which may query media right away.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is looked up from the manifest's launch intent rather than named
        // here, so the run follows whichever activity the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view has been measured and laid out by setup, so its width and height are the
        // on-screen size. Drawing before setup would give a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there or the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    /**
     * Walks the view tree depth first, in child order, and prints every TextView that is
     * clickable. Other views, and text that is not clickable, are skipped but still searched for
     * children.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isClickable()) {
            System.out.println("entry: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
