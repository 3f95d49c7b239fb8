/*
 * A Handler whose postSafely and postDelaySafely stop posting once release has run; release also
 * removes all queued callbacks and messages, and resume allows posting again. The inherited post
 * and send methods don't check the flag.
 */
package cybemex.project.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 增加了安全性检验的handler，当释放后，所有的post操作都不再执行
 */

public class SafeHandler extends Handler {

    /**
     * Set by release and cleared by resume; only the two *Safely methods read it.
     */
    private boolean isDestroy = false;

    public SafeHandler(Callback callback) {
        super(callback);
    }

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * The no-argument form always binds to the main looper.
     */
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    public void postSafely(Runnable runnable) {
        if (!isDestroy) {
            try {
                post(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void postDelaySafely(Runnable runnable, long delayTime) {
        if (!isDestroy) {
            try {
                postDelayed(runnable, delayTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the queue before setting the flag discards work that was already posted; a second
     * call does nothing.
     */
    public void release() {
        if (!isDestroy) {
            removeCallbacksAndMessages(null);
            isDestroy = true;
        }
    }

    /**
     * Only allows new posts again; callbacks removed by release are not restored.
     */
    public void resume() {
        if (isDestroy) {
            isDestroy = false;
        }
    }
}
