// Stand-in for com.blankj.utilcode under the names this app calls (no registry serves these names):
// a package's icon and label from the PackageManager.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtils {

    public static Drawable getAppIcon(String packageName) {
        try {
            return k_2.a().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(String packageName) {
        PackageManager pm = k_2.a().getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
