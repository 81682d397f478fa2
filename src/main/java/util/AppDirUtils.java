package util;

import com.blankj.utilcode.util.k_2;

public class AppDirUtils {

    /** The app's own folder in external storage. */
    public static String getAppDir() {
        return k_2.a().getExternalFilesDir(null).getAbsolutePath();
    }
}
