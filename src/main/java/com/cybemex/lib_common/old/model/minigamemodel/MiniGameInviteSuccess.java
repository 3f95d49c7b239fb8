/*
 * Plain data holder whose type defaults to "invited_success", with target user id, game type and a
 * uuid.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameInviteSuccess implements Keepable {
    public String type = "invited_success";
    public String target_user_id;
    public String game_type;
    public String uuid;
}
