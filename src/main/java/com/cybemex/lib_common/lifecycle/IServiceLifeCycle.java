/*
 * Service version of the component lifecycle. onCreated logs, then judge rejects anything that is
 * not a BaseService with IllegalServiceException before MainApplication registers it. onDestroyed
 * removes the object without logging, and registration here is called directly rather than through
 * SafeUtils.
 */
package com.cybemex.lib_common.lifecycle;

import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseService;
import com.cybemex.lib_common.exceptions.IllegalServiceException;

public interface IServiceLifeCycle extends IComponentLifeCycle {

    String TAG = "IServiceLifeCycle";

    @Override
    default void onCreated(ILifeCycle object) {
        Log.d(TAG, "onCreated: " + object);
        judge(object);
        MainApplication.get().register(object);
    }

    @Override
    default void onDestroyed(ILifeCycle object) {
        MainApplication.get().remove(object);
    }

    /**
     * Returns true or throws and never returns false.
     */
    default boolean judge(ILifeCycle object) {
        if (!(object instanceof BaseService)) {
            throw new IllegalServiceException();
        } else {
            return true;
        }
    }
}
