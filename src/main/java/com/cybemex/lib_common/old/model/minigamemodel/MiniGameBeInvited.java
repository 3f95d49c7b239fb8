/*
 * Plain data holder for a received invitation, with its "be_invited" type kept only as a static
 * constant; fields cover the inviter's name and icon, a wait timer, the game type and both user
 * ids.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameBeInvited implements Keepable {
    public static final String TYPE = "be_invited";
    public String name;
    public long wait_timer;
    public String icon;
    public String game_type;
    public String target_user_id;
    public String invite_user_id;
}
