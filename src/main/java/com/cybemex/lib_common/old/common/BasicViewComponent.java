/*
 * Queues runnables, immediately or after a delay, on a Handler created when the component is
 * constructed. Every post or remove call goes through that Handler and checks it first, so after
 * destroy has dropped pending work and cleared it, later calls are silently ignored.
 */
package com.cybemex.lib_common.old.common;

import android.os.Handler;
import android.util.Log;

import com.cybemex.lib_common.logic.SafeUtils;
import com.mirezo.action.Destroyable;

/**
 * 本类旨在于提供View型的Handler功能
 */

public abstract class BasicViewComponent implements Destroyable {

    private static final String TAG = "BasicViewComponent";
    private Handler mHandler = null;

    public BasicViewComponent() {
        // Binds to the Looper of the constructing thread, which then runs every posted runnable.
        mHandler = new Handler();
        Log.i(TAG, "BasicView: create new BasicView:" + this.hashCode());
    }

    protected void postDelay(Runnable runnable, long millis) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, millis);
        }
    }

    protected void post(Runnable runnable) {
        this.postDelay(runnable, 0);
    }

    protected void postDelaySafely(Runnable runnable, long millis) {
        if (mHandler != null) {
            // The queued callback is a new lambda around the runnable, so removeRunnable with the
            // original does not cancel it; only destroy does.
            mHandler.postDelayed(() -> {
                SafeUtils.run(runnable);
            }, millis);
        }
    }

    protected void removeRunnable(Runnable runnable) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    protected void postSafely(Runnable runnable) {
        this.postDelaySafely(runnable, 0);
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        Log.i(TAG, "destroy: relese BasicView:" + this.hashCode());
    }
}
