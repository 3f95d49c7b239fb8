package com.cybemex.lib_common.component;

import com.garteria.thread.SafeHandler;
import com.garteria.thread.ThreadTool;
import com.cybemex.lib_common.lifecycle.IComponentLifeCycle;

/**
 * 基础组件
 */
public interface IBaseComponent extends IComponentLifeCycle {
    /**
     * Interface fields are implicitly static, so one handler is shared by every implementer.
     * Each component's posts carry the component as their token, so its release() removes only
     * them.
     */
    final SafeHandler safeHandler = new SafeHandler();


    default void runAsync(Runnable runnable) {
        ThreadTool.postAsyncSingle(runnable);
    }

    default void post(Runnable runnable) {
        // Equivalent to postDelay with a zero delay on the shared handler.
        postDelay(runnable, 0);
    }

    default void postDelay(Runnable runnable, long delay) {
        safeHandler.postDelay(runnable, this, delay);
    }

    default void remove(Runnable runnable) {
        safeHandler.remove(runnable);
    }

    default void release() {
        safeHandler.removeCallbacksAndMessages(this);
    }
}
