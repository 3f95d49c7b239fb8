/*
 * Hands Runnables to one Handler bound to the main Looper, created when the class loads, so tasks
 * run on the UI thread whichever thread posts them. post and postSafely catch exceptions from the
 * handler call, but postDelay does not.
 */
package com.garteria;

import android.os.Handler;
import android.os.Looper;

@SuppressWarnings({"Convert2Lambda", "unused"})
public class UIActuator {
    private final static Handler handler = new Handler(Looper.getMainLooper());

    // Removes pending posts of this exact Runnable instance, so callers must keep the reference
    // they posted.
    public static void remove(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        try {
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postSafely(Runnable runnable) {
        postSafely(runnable, 0);
    }

    public static void postSafely(Runnable runnable, long delayMillis) {
        try {
            handler.postDelayed(runnable, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
