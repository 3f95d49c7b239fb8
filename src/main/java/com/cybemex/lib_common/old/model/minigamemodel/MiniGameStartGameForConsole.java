/*
 * Plain data holder for one user's id, name, icon and sex, alongside integer ai_level and
 * winning_streak values.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameStartGameForConsole implements Keepable {
    public String user_id;
    public String user_name;
    public String user_icon;
    public int user_sex;
    public int ai_level;
    public int winning_streak;
}
