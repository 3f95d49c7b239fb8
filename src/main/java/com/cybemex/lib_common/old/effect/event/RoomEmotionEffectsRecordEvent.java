/*
 * Event pairing an effect type with a url; both fields are public and mutable.
 */
package com.cybemex.lib_common.old.effect.event;

public class RoomEmotionEffectsRecordEvent {

    public String type;
    public String url;

    public RoomEmotionEffectsRecordEvent(String type, String url) {
        this.type = type;
        this.url = url;
    }

}
