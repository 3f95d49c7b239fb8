/*
 * Initializes MMKV with the application, then calls SP.bind with the application and the given id,
 * in that order.
 */
package com.cybemex.lib_datasource;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import io.SP;

public class DataSourceInitializer {

    public static void init(Application application, String id) {
        MMKV.initialize(application);
        SP.bind(application, id);
    }

}
