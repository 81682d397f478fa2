package util;

import com.blankj.utilcode.util.Utils;

public class AppDirUtils {

    /** The app's own folder in external storage. */
    public static String getAppDir() {
        return Utils.getApp().getExternalFilesDir(null).getAbsolutePath();
    }
}
