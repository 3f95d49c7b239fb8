/*
 * Plain data holder whose type defaults to "refuse_invite", naming the inviting user and the game
 * type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameRefuseInvite implements Keepable {
    public String type = "refuse_invite";
    public String invite_user_id;
    public String game_type;
}
