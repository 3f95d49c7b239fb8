/*
 * Plain data holder whose type field defaults to "accept_invite", naming the inviting user and the
 * game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameAcceptInvite implements Keepable {
    public String type = "accept_invite";
    public String invite_user_id;
    public String game_type;
}
