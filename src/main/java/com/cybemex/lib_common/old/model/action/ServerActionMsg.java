/*
 * A room chat message with two helpers that classify it by its type string.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

public class ServerActionMsg extends ServerActionRoomChat implements Keepable {

    /**
     * TextUtils.equals returns false when only one side is null, so a null type matches neither
     * "follow_users" nor "invite_friend".
     */
    public boolean isFollowMsg() {
        return TextUtils.equals(type, "follow_users");
    }

    public boolean isInviteMsg() {
        return TextUtils.equals(type, "invite_friend");
    }

}
