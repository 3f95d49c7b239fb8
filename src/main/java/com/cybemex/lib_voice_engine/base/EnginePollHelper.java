package com.cybemex.lib_voice_engine.base;

import android.os.Handler;
import android.os.Looper;

import com.garteria.Environment;
import com.gme.TMG.ITMGContext;

/**
 * GME hands its events to the delegate only from ITMGContext.Poll(). While a helper exists, Poll
 * is called on the main thread every POLL_INTERVAL_MS, so engine events arrive on the main
 * thread. GmeEngineManager creates it before entering a room and destroys it when the room is
 * left; creating while one exists keeps the running one.
 */
public class EnginePollHelper {

    private static final long POLL_INTERVAL_MS = 33;

    private static EnginePollHelper sHelper;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPolling;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            if (!mPolling) return;
            ITMGContext.GetInstance(Environment.GetAppContext()).Poll();
            // An event handled inside Poll may have destroyed this helper.
            if (mPolling) {
                mHandler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };

    public static synchronized void createEnginePollHelper() {
        if (sHelper == null) {
            sHelper = new EnginePollHelper();
            sHelper.start();
        }
    }

    public static synchronized void destroyEnginePollHelper() {
        if (sHelper != null) {
            sHelper.stop();
            sHelper = null;
        }
    }

    private void start() {
        mPolling = true;
        mHandler.post(mPollTask);
    }

    private void stop() {
        mPolling = false;
        mHandler.removeCallbacks(mPollTask);
    }
}
