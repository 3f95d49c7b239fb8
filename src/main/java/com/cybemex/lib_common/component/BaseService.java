/*
 * Service base that reports its creation and destruction to the service lifecycle callbacks, each
 * after the superclass call.
 */
package com.cybemex.lib_common.component;

import android.app.Service;

import com.cybemex.lib_common.lifecycle.IServiceLifeCycle;

public abstract class BaseService extends Service implements IServiceLifeCycle {
    private static final String TAG = "BaseService";

    @Override
    public void onCreate() {
        super.onCreate();
        onCreated(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyed(this);
    }
}
