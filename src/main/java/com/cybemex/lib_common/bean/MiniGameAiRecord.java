/*
 * Holds an AI level and a winning-streak count, both 0 until set, and marks itself Keepable rather
 * than Stable.
 */
package com.cybemex.lib_common.bean;

import com.mirezo.action.Keepable;

public class MiniGameAiRecord implements Keepable {
    public int ai_level;
    public int winning_streak;

    @Override
    public String toString() {
        return "MiniGameAiRecord{" +
                "api_level=" + ai_level +
                ", winning_streak=" + winning_streak +
                '}';
    }
}
