/*
 * Runs callbacks either inline, where exceptions are logged and swallowed while the static SAFE
 * flag is true and rethrown when false, or on a worker pool without that guard.
 */
package com.cybemex.lib_common.logic;

import com.garteria.ThreadToolKit;
import com.orhanobut.logger.Logger;

public class SafeUtils {

    public static boolean SAFE = true;

    public static void run(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            if (!SAFE) {
                throw e;
            }
            e.printStackTrace();
            Logger.e("" + e);
        }
    }

    public static void runAsync(Runnable runnable) {
        ThreadToolKit.postIntoWorkerPool(runnable);
    }
}
