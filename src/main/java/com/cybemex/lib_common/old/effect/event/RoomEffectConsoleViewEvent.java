/*
 * Immutable event carrying one type string, set at construction and read through getType.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomEffectConsoleViewEvent {

    private final String type;

    public RoomEffectConsoleViewEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }


}
