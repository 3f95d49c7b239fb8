package com.cybemex.lib_common.old.common.union;

import com.garteria.ThreadToolKit;

/**
 * Runs bridge task work off the main thread, one piece at a time.
 */
public class UnifiedBridgeWorker {

    public static void Work(Runnable runnable) {
        ThreadToolKit.postIntoSinglePool(runnable);
    }
}
