/*
 * Base component lifecycle that registers an object with the MainApplication instance on creation
 * and removes it on destruction, with no logging or type check.
 */
package com.cybemex.lib_common.lifecycle;

import com.cybemex.lib_common.MainApplication;

/**
 * 组件的
 */
public interface IComponentLifeCycle extends ILifeCycle {

    String TAG = "IComponentLifeCycle";

    @Override
    default void onCreated(ILifeCycle object) {
        MainApplication.get().register(object);
    }

    @Override
    default void onDestroyed(ILifeCycle object) {
        MainApplication.get().remove(object);
    }
}
