package cybemex.project.common.architecture.intent;

import cybemex.project.common.architecture.RenderIntent;

/**
 * 限时的 RenderIntent
 *
 * @param <T>
 */
public class LimitRenderIntent<T> extends RenderIntent<T> {
    /**
     * Interval in milliseconds, 300 by default.
     */
    private long limitInterval = 300;

    private long lastSetTime = 0;

    public LimitRenderIntent() {

    }

    public LimitRenderIntent(long limitInterval) {
        this.limitInterval = limitInterval;
    }

    @Override
    public void setValue(T value) {
        long current = System.currentTimeMillis();

        // The first call always emits. Later calls emit only after more than limitInterval since
        // the previous call. With 300ms, a call 100ms after the previous one is dropped and a call
        // 500ms after emits.
        if (lastSetTime == 0) {
            super.setValue(value);
        } else {
            if (current - lastSetTime <= limitInterval) {

            } else {
                super.setValue(value);
            }
        }

        // Updated on every call, even when nothing was emitted.
        lastSetTime = current;


    }

}
