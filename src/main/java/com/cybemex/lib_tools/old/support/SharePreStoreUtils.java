/*
 * Each call opens the named file in private mode and reads or writes one key; writes use apply,
 * which returns before the value reaches disk, yet a read right after already sees the new value.
 */
package com.cybemex.lib_tools.old.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in a named SharedPreferences file: the first argument names the file, the
 * third the key.
 */
public class SharePreStoreUtils {

    private static SharedPreferences get(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void save(String name, Context context, String key, boolean value) {
        get(name, context).edit().putBoolean(key, value).apply();
    }

    public static void save(String name, Context context, String key, int value) {
        get(name, context).edit().putInt(key, value).apply();
    }

    public static void save(String name, Context context, String key, long value) {
        get(name, context).edit().putLong(key, value).apply();
    }

    /**
     * A key stored with another type throws ClassCastException instead of giving defValue;
     * defValue comes back only when the key is absent.
     */
    public static boolean getBoolean(String name, Context context, String key, boolean defValue) {
        return get(name, context).getBoolean(key, defValue);
    }

    public static int getInt(String name, Context context, String key, int defValue) {
        return get(name, context).getInt(key, defValue);
    }

    public static long getLong(String name, Context context, String key, long defValue) {
        return get(name, context).getLong(key, defValue);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(String name, Context context, String key) {
        // A key written with a non-string type throws here as well.
        return get(name, context).getString(key, "");
    }
}
