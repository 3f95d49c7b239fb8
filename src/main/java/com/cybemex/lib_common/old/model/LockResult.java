package com.cybemex.lib_common.old.model;

import java.util.List;

/**
 * game.lock
 */
public class LockResult {
    /**
     * array<lover position>
     */
    public List<Integer> locked_positions;
}
