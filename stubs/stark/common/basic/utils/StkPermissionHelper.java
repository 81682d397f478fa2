// Stand-in for the maker's stark.common.basic library (not served by any registry). It asks the system
// whether the permissions are held and answers the callback; it shows no request screen of its own.
package stark.common.basic.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StkPermissionHelper {

    private final List<String> permissions = new ArrayList<>();
    private final boolean manageStorage;
    private ACallback callback;

    private StkPermissionHelper(boolean manageStorage, String... names) {
        this.manageStorage = manageStorage;
        boolean media = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        for (String name : names) {
            if ("stark.permission.ACCESS_AUDIO".equals(name)) {
                permissions.add(media ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if ("stark.permission.ACCESS_IMAGE_VIDEO".equals(name)) {
                if (media) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                permissions.add(name);
            }
        }
    }

    public static StkPermissionHelper permission(String... permissions) {
        return new StkPermissionHelper(false, permissions);
    }

    /** All-files access from Android 11 on, storage read and write before. */
    public static StkPermissionHelper reqManageExternalStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new StkPermissionHelper(true)
                : new StkPermissionHelper(false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public StkPermissionHelper reqPermissionDesc(String desc) {
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        boolean granted = !manageStorage || Environment.isExternalStorageManager();
        for (String permission : permissions) {
            granted &= Utils.getApp().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied(false);
        }
    }

    public static abstract class ACallback {
        public abstract void onGranted();

        public abstract void onDenied(boolean doNotAskAgain);
    }
}
