package com.cybemex.lib_common.flutter;

import java.util.HashMap;

/**
 * A raw HashMap with typed put helpers. getString casts the stored value, so it throws
 * ClassCastException when the key holds a Boolean or number. The Long overload of putInt stores a
 * Long, not an Integer.
 */
public class WritableMap extends HashMap {

    public WritableMap() {
        super();
    }

    public void putString(String key, String data) {
        this.put(key, data);
    }

    public void putBoolean(String key, boolean data) {
        this.put(key, data);
    }

    public void putInt(String key, int data) {
        this.put(key, data);
    }

    public void putInt(String key, Long data) {
        this.put(key, data);
    }

    public String getString(String key) {
        return (String) this.get(key);
    }
}
