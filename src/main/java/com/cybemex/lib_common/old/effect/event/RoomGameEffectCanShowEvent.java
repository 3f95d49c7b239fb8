/*
 * Event carrying one public canShow flag set at construction.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomGameEffectCanShowEvent {
    public boolean canShow;

    public RoomGameEffectCanShowEvent(boolean canShow) {
        this.canShow = canShow;
    }
}
