package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * Players out after a spy vote; duration in milliseconds.
 */
public class VoiceSpyGameDeathInfo implements Keepable {
    public List<DeathInfo> death_info;
    public int duration;

    public static class DeathInfo implements Keepable {
        /**
         * Seat of the player who is out.
         */
        public int killed;
        public String role;
    }
}
