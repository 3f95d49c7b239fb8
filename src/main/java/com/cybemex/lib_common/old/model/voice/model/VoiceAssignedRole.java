package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * The role given to the player in a spy round; duration in milliseconds.
 */
public class VoiceAssignedRole implements Keepable {
    public String role;
    public int duration;
}
