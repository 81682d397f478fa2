// Stand-in for com.blankj.utilcode under the names this app calls (no registry serves these names):
// j(text) is true for null or blank text.
package com.blankj.utilcode.util;

public class o_2 {

    public static boolean j(String text) {
        return text == null || text.trim().isEmpty();
    }
}
