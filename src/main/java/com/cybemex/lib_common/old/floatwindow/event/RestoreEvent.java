package com.cybemex.lib_common.old.floatwindow.event;

/**
 * Asks the main activity to bring the room kept in the floating window back to the front.
 */
public class RestoreEvent {

    private final boolean needHandOver;

    public RestoreEvent(boolean needHandOver) {
        this.needHandOver = needHandOver;
    }

    public boolean isNeedHandOver() {
        return needHandOver;
    }
}
