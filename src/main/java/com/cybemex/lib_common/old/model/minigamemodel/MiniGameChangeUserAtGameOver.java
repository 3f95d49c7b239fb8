/*
 * Plain data holder describing a user change at game over, with display name, icon, localized
 * name, change type, originating user and game type; the nested data class pairs a game type with
 * a ServerGetMiniGame configuration.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.ServerGet;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.mirezo.action.Keepable;

public class MiniGameChangeUserAtGameOver implements Keepable {

    /**
     * Unlike sibling classes, type has no default and stays null unless assigned.
     */
    public String type;
    public String name;
    public String icon;
    public MiniGameItem.Name name_i18n;
    public String change_type;
    public String from_user;
    public String game_type;
    public MiniGameChangeUserAtGameOverData data;

    public static class MiniGameChangeUserAtGameOverData implements Keepable {
        public String game_type;
        public ServerGet.ServerGetMiniGame mini_game_cfg;
    }
}
