/*
 * Wraps an Android Handler so posting can be switched off. quit sets a volatile flag that makes
 * every post method return without queueing anything, and resume clears it. The flag does not
 * affect remove, release or removeCallbacksAndMessages, so queued work can still be cleared. Every
 * post ends in Handler.postAtTime with an uptime-based time, and exceptions from it are printed
 * rather than thrown.
 */
package com.garteria.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SafeHandler {
    private final Handler handler;
    /**
     * Volatile so a quit on one thread is seen by threads that post. It blocks new posts only and
     * leaves runnables already queued.
     */
    private volatile boolean quit = false;

    public SafeHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public void post(Runnable run) {
        if (quit) return;
        postDelay(run, 0);
    }

    public void postDelay(Runnable run, long delayMills) {
        if (quit) return;
        // Turns the delay into an absolute uptime: a 500 ms delay at uptime 10000 is scheduled for
        // 10500.
        postAtTime(run, SystemClock.uptimeMillis() + delayMills);
    }

    public void postAtTime(Runnable run, long uptimeMills) {
        if (quit) return;
        try {
            handler.postAtTime(run, uptimeMills);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Like postDelay, but the runnable carries the token, so removeCallbacksAndMessages(token)
     * removes it.
     */
    public void postDelay(Runnable run, Object token, long delayMills) {
        if (quit) return;
        try {
            handler.postAtTime(run, token, SystemClock.uptimeMillis() + delayMills);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void remove(Runnable run) {
        handler.removeCallbacks(run);
    }

    public void release() {
        // A null token removes every queued callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        quit = false;
    }

    public void quit() {
        quit = true;
    }

    public void removeCallbacksAndMessages(Object obj) {
        this.handler.removeCallbacksAndMessages(obj);
    }
}
