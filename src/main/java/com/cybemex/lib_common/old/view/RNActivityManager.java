/*
 * Single-instance holder for one Activity reference, plus empty classes that serve as lifecycle
 * event types.
 */
package com.cybemex.lib_common.old.view;

import android.app.Activity;

public enum  RNActivityManager {

    INSTANCE;
    private Activity mActivity;

    public void BindRNActivity(Activity activity) {
        // Replaces any activity bound earlier.
        mActivity = activity;
    }

    public Activity GetRNActivity() {
        return mActivity;
    }

    public void UnRegisterRNActivity() {
        // Clears the reference whichever activity it held.
        mActivity = null;
    }

    public static class RNActivityStartEvent {
    }

    public static class RNActivityResumeEvent {
    }

    public static class RNActivityPauseEvent {
    }

    public static class RNActivityStopEvent {
    }

    public static class RNActivityDestroyEvent {
    }
}
