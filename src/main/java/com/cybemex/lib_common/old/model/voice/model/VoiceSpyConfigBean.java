package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * Spy game settings as the server last sent them.
 */
public class VoiceSpyConfigBean implements Keepable {
    public String first;
    public String second;
    public boolean can_cut_speaker;
    public boolean can_guess;
    public boolean has_ghost;
    public boolean more_undercover;
}
