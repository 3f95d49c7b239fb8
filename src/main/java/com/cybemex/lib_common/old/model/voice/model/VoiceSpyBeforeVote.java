/*
 * Holds a duration, an alives list of integers and a type, all printed by toString; alives prints
 * as "null" when unset.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.List;

public class VoiceSpyBeforeVote implements Serializable, Keepable {

    public int duration;
    public List<Integer> alives;
    public String type;

    @Override
    public String toString() {
        return "VoiceSpyBeforeVote{" +
                "alives=" + alives +
                ", type='" + type + '\'' +
                ", duration=" + duration +
                '}';
    }
}
