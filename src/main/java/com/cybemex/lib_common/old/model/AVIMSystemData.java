/*
 * Pairs a key with a value holding a url; isAppGoto is true only when the key equals app_goto and
 * is false for a null key.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

public class AVIMSystemData implements Keepable {
    public String key;
    public AVIMSystemDataValue value;

    public boolean isAppGoto() {
        return TextUtils.equals("app_goto",key);
    }

    public static class AVIMSystemDataValue implements Keepable {
        public String url;
    }
}
