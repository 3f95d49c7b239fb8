/*
 * Activity version of the lifecycle callbacks. On creation, judge first checks that the object is
 * a BaseActivity, and the object is then registered with MainApplication. Destruction removes it,
 * and the start, resume, pause and stop hooks only log. Because judge runs before registration, a
 * non-BaseActivity throws IllegalActivityException and is never registered.
 */
package com.cybemex.lib_common.lifecycle;

import android.app.Activity;
import android.util.Log;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.exceptions.IllegalActivityException;
import com.cybemex.lib_common.logic.SafeUtils;

public interface IActivityLifeCycle extends IComponentLifeCycle {

    String TAG = "IActivityLifeCycle";

    @Override
    default void onCreated(ILifeCycle object) {
        Log.d(TAG, "onActivityCreated: " + object);
        judge(object);
        // Registration is wrapped in SafeUtils.run, while onDestroyed below calls
        // MainApplication.remove directly.
        SafeUtils.run(() -> MainApplication.get().register(object));
    }

    default void onStarted(Activity object) {
        Log.d(TAG, "onActivityStarted: " + object);
    }

    default void onResumed(Activity object) {
        Log.d(TAG, "onActivityResumed: " + object);
    }

    default void onPaused(Activity object) {
        Log.d(TAG, "onActivityPaused: " + object);
    }

    default void onStopped(Activity object) {
        Log.d(TAG, "onActivityStopped: " + object);
    }

    @Override
    default void onDestroyed(ILifeCycle object) {
        Log.d(TAG, "onActivityDestroyed: " + object);
        MainApplication.get().remove(object);
    }

    /**
     * Returns true or throws and never returns false, so callers such as onCreated can ignore the
     * result.
     */
    default boolean judge(ILifeCycle object) {
        if (!(object instanceof BaseActivity)) {
            throw new IllegalActivityException();
        } else {
            return true;
        }
    }
}
