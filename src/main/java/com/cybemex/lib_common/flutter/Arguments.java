/*
 * Factory that returns a new, empty WritableMap on every call.
 */
package com.cybemex.lib_common.flutter;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableMap();
    }

}
