/*
 * Enum singleton that remembers the floating-window user across a teardown. activeState marks it
 * active, FloatWindowInnerManager stores the user on destroy while it is active, and resumeService
 * restarts the service with that user. releaseState clears both the flag and the user.
 */
package com.cybemex.lib_common.old.floatwindow;

import android.content.Context;

import com.cybemex.lib_common.old.floatwindow.model.FloatUser;

public enum FloatWindowState {
    INSTANCE;
    private FloatUser mStoreUser;

    private boolean mActive = false;

    public FloatUser getStoreUser() {
        return mStoreUser;
    }

    public void setStoreUser(FloatUser storeUser) {
        this.mStoreUser = storeUser;
    }

    public boolean isActive() {
        return mActive;
    }

    public void activeState() {
        mActive = true;
    }

    public void releaseState() {
        mActive = false;
        mStoreUser = null;
    }

    public void resumeService(Context context) {
        if (mActive && mStoreUser != null) {
            // The flag is cleared before restarting, so a repeated call does not start the service
            // twice; the stored user is kept.
            mActive = false;
            FloatWindowCommander.StartService(context, mStoreUser, null);
        }
    }


}
