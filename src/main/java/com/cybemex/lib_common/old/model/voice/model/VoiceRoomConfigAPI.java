/*
 * Holds a default configuration whose tags list pairs a color with a text for each private room
 * tag.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class VoiceRoomConfigAPI implements Keepable {

    public VoiceRoomConfigDefault default_config;

    public static class VoiceRoomConfigDefault implements Keepable {

        public ArrayList<PrivateRoomTagItem> tags;
    }

    public static class PrivateRoomTagItem implements Keepable {
        public String color;
        public String text;
    }
}
