/*
 * Plain data holder whose type defaults to "update_target_user_status", with uuid, game type,
 * target user id and an is_online flag defaulting to false.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameUpdateTargetUserState implements Keepable {

    public String type = "update_target_user_status";

    public String uuid;

    public String game_type;

    /**记录我约谁*/
    public String target_user_id;

    /**是否在线*/
    public boolean is_online = false;
}
