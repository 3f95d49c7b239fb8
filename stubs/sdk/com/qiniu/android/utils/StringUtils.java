// Replacement for Qiniu's com.qiniu.android.utils.StringUtils (qiniu-android-sdk): the one
// string check the app calls.
package com.qiniu.android.utils;

public final class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
