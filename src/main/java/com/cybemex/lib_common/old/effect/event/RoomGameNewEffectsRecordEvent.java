/*
 * Event carrying one type string, set at construction and publicly mutable.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomGameNewEffectsRecordEvent {

    public String type;

    public RoomGameNewEffectsRecordEvent(String type) {
        this.type = type;
    }

}
