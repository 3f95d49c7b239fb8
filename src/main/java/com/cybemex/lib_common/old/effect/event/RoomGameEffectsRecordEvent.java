/*
 * Event recording an effect type with its repeat count and stay time; the constructor takes
 * repeatTime before stayTime.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomGameEffectsRecordEvent {

    public String type;
    public long stayTime;
    public int repeatTime;

    public RoomGameEffectsRecordEvent(String type, int repeatTime, long stayTime) {
        this.type = type;
        this.repeatTime = repeatTime;
        this.stayTime = stayTime;
    }

}
