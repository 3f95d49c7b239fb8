package com.cybemex.lib_common;

import io.SP;

/**
 * Key-value settings of the app, kept in the shared {@link SP} store.
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return SP.get().getInt(key, defaultValue);
    }

    public String getString(String key) {
        return SP.get().get(key);
    }

    public void put(String key, int value) {
        SP.get().store(key, value);
    }

    public void put(String key, String value) {
        SP.get().store(key, value);
    }
}
