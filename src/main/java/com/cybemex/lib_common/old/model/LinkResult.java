package com.cybemex.lib_common.old.model;

import java.util.Map;

/**
 * game.link
 */
public class LinkResult {
    /**
     * lover index, other is bool
     */
    public Map<Integer, Boolean> lovers;
    /**
     * The lovers keys are indices and the values are flags. duration starts at 0.
     */
    public int duration;
}
