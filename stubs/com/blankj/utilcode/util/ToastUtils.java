// Stand-in for com.blankj.utilcode under the names this app calls (no registry serves these names):
// b(resId) and c(text) show a short toast.
package com.blankj.utilcode.util;

import android.widget.Toast;

public class ToastUtils {

    public static void b(int resId) {
        Toast.makeText(k_2.a(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void c(String text) {
        Toast.makeText(k_2.a(), text, Toast.LENGTH_SHORT).show();
    }
}
