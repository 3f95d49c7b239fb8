/*
 * Holds a title, a list of positions, a give-up flag and a duration, with empty or false defaults.
 */
package com.cybemex.lib_common.old.model;

import java.util.List;

public class ApplyResult {
    public String title = "";
    public List<Integer> positions;
    public boolean can_give_up = false;
    public int duration = 0;
}
