package com.cybemex.lib_datasource.bean;

import com.cybemex.lib_tools.action.Stable;

/**
 * A user's standing against the mini-game AI (table MiniGameAIRecordEntity): the AI level reached
 * and the current winning streak. id is boxed, so a new entity inserts NULL and gets a row id.
 */
public class MiniGameAIRecordEntity implements Stable {
    public Long id;
    public String user_id;
    public String user_token;
    public String game_type;
    public int ai_level;
    public int winning_streak;
    public String extra1;
    public String extra2;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public int getAi_level() {
        return ai_level;
    }

    public void setAi_level(int ai_level) {
        this.ai_level = ai_level;
    }

    public int getWinning_streak() {
        return winning_streak;
    }

    public void setWinning_streak(int winning_streak) {
        this.winning_streak = winning_streak;
    }

    /**
     * Leaves out the token and the extra fields.
     */
    @Override
    public String toString() {
        return "MiniGameAIRecordEntity{" +
                "id=" + id +
                ", userId='" + user_id + '\'' +
                ", gameType='" + game_type + '\'' +
                ", aiLevel=" + ai_level +
                ", winningStreak=" + winning_streak +
                '}';
    }
}
