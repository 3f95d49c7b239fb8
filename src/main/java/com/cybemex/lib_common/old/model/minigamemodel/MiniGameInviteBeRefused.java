/*
 * Plain data holder whose type defaults to "invite_be_refused", carrying both user ids, a
 * MiniGameUser for the target, and the game type.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameInviteBeRefused implements Keepable {
    public String type = "invite_be_refused";
    public String invite_user_id;
    public String target_user_id;
    public MiniGameUser target_user;
    public String game_type;
}
