/*
 * Event carrying one int position, set at construction and publicly mutable.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomGameNewEffectsClearEvent {
    public int position;

    public RoomGameNewEffectsClearEvent(int position) {
        this.position = position;
    }
}
