/*
 * Posts runnables to the main thread's message queue, where each runs later, in posting order.
 */
package com.mirezo.event;

import android.os.Handler;
import android.os.Looper;

public class EventThread {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable){
        mHandler.post(runnable);
    }
}
