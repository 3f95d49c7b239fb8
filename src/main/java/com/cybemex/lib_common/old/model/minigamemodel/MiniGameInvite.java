/*
 * Plain data holder whose type defaults to "invite", with target user id, wait timer and game
 * type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameInvite implements Keepable {
    public String type = "invite";
    public String target_user_id;
    public long wait_timer;
    public String game_type;
}
