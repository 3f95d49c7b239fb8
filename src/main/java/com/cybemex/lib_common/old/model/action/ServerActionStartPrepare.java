/*
 * Signals that preparation has started, with a duration. The no-argument constructor leaves
 * duration at 0, and the other constructor sets it directly.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 开始准备了
 */

public class ServerActionStartPrepare implements Keepable {
    public static final String TYPE = "start_prepare";
    public long duration;

    public ServerActionStartPrepare() {
    }

    public ServerActionStartPrepare(long duration) {
        this.duration = duration;
    }
}
