package com.garteria.thread;

import com.garteria.ThreadToolKit;
import com.garteria.UIActuator;

/**
 * Short names for the ThreadToolKit pools: one ordered background thread, the cached worker pool,
 * and the UI thread.
 */
public class ThreadTool {

    /**
     * Runs in submission order on one background thread.
     */
    public static void postAsyncSingle(Runnable runnable) {
        ThreadToolKit.postIntoSinglePool(runnable);
    }

    /**
     * Runs on the cached worker pool, in parallel with other tasks.
     */
    public static void postAsyncCache(Runnable runnable) {
        ThreadToolKit.postIntoWorkerPool(runnable);
    }

    public static void postToUI(Runnable runnable) {
        UIActuator.post(runnable);
    }
}
