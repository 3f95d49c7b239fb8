/*
 * Serializable data holder with a position and a duration, printable through toString.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceSpyGuessWord implements Serializable, Keepable {
    /**
     * Starts at -10086 rather than 0, so an instance whose position is never assigned does not
     * read as position 0.
     */
    public int position = -10086;
    public int duration;

    @Override
    public String toString() {
        return "VoiceSpyGuessWord{"
                + "position=" + position
                + ", duration=" + duration
                + "}";
    }
}
