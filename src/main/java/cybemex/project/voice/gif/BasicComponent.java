package cybemex.project.voice.gif;

import com.mirezo.action.Destroyable;

import cybemex.project.common.utils.SafeHandler;

/**
 * Base of the room's view parts: work posted here runs on the main thread and is dropped once
 * the part is destroyed.
 */
public class BasicComponent implements Destroyable {

    private final SafeHandler mSafeHandler = new SafeHandler();

    protected void postSafely(Runnable runnable) {
        mSafeHandler.postSafely(runnable);
    }

    protected void postDelaySafely(Runnable runnable, long delayMillis) {
        mSafeHandler.postDelaySafely(runnable, delayMillis);
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }
}
