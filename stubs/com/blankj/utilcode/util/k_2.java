// Stand-in for com.blankj.utilcode under the names this app calls (no registry serves these names):
// a() is the running Application.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

public class k_2 {

    public static Application a() {
        return ActivityThread.currentApplication();
    }
}
