/*
 * Serializable record of one speech turn: who speaks, for how long, a dead flag, a type string, a
 * lefts count and a loop index.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceSpySpeech implements Serializable, Keepable {
    public int position;
    public int duration;
    public boolean dead;
    public String type;
    public int lefts;
    public int loop_index;

    /**
     * Lists all six fields in order of declaration; type is quoted, so null and empty values stay
     * distinguishable.
     */
    @Override
    public String toString() {
        return "VoiceSpySpeech{"
                + "position=" + position
                + ", duration=" + duration
                + ", dead=" + dead
                + ", type='" + type + "'"
                + ", lefts=" + lefts
                + ", loop_index=" + loop_index
                + "}";
    }
}
