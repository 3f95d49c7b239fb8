package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.io.Serializable;

/**
 * The two words of a spy (undercover) round.
 */
public class VoiceWords implements Keepable, Serializable {
    public String first;
    public String second;
}
