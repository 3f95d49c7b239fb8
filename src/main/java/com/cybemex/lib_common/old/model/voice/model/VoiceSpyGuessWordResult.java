/*
 * Serializable result of a guess: the word, a duration, and whether it succeeded.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

public class VoiceSpyGuessWordResult implements Serializable, Keepable {
    public String word;
    public int duration;
    public boolean success;

    /**
     * Quotes the word, so a null word prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "VoiceSpyGuessWordResult{"
                + "word='" + word + "'"
                + ", duration=" + duration
                + ", success=" + success
                + "}";
    }
}
