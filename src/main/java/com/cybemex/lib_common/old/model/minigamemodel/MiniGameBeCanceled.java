/*
 * Plain data holder for an invite cancellation; unlike most sibling classes it keeps its
 * "invite_be_canceled" type only as a static constant, not as an instance field.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameBeCanceled implements Keepable {
    public static final String TYPE = "invite_be_canceled";

    public String invite_user_id;
    public String target_user_id;
    public String game_type;
}
