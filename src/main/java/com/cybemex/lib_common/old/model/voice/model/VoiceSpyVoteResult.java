package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

import java.util.List;
import java.util.Map;

/**
 * A spy vote, while open or finished: who voted for which seat, and the seats it ends on.
 */
public class VoiceSpyVoteResult implements Keepable {
    public String type;
    public boolean finished;
    public int duration;
    public boolean need_pk;
    public List<Integer> positions;
    /**
     * Voted seat to the seats that voted for it; a seat of 0 or below collects those who gave up.
     */
    public Map<Integer, List<Integer>> vote_info;
}
