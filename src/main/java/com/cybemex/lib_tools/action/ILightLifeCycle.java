package com.cybemex.lib_tools.action;

import android.content.Intent;

/**
 * Adapter over IViewLifeCycle: every callback is a no-op default, so implementers override only
 * the hooks they need.
 */
public interface ILightLifeCycle extends IViewLifeCycle {
    @Override
    default void onCreate() {
        //nothing to do
    }

    @Override
    default void onResume() {
        //nothing to do
    }

    @Override
    default void onDestroy() {
        //nothing to do
    }

    @Override
    default void onStart() {
        //nothing to do
    }

    @Override
    default void onStop() {
        //nothing to do
    }

    @Override
    default void onPause() {
        //nothing to do
    }

    @Override
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        //nothing to do
    }
}
