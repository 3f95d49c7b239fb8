/*
 * Root lifecycle contract whose default create and destroy hooks only write the object to the
 * debug log under the ILIfeCycle tag.
 */
package com.cybemex.lib_common.lifecycle;

import android.util.Log;

/**
 * 接口父类
 */
public interface ILifeCycle {

    String TAG = "ILIfeCycle";

    default void onCreated(ILifeCycle object) {
        Log.d(TAG, "onCreate: " + object);
    }

    default void onDestroyed(ILifeCycle object) {
        Log.d(TAG, "onCreate: " + object);
    }
}
