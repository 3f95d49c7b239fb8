/*
 * Describes the refusing user by seat position, id, avatar and display name.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 拒绝主动上麦
 */
public class ServerActionRefuseInviteUpSeat implements Keepable {
    public int position;
    public String user_id;
    public String avatar;
    public String name;
}
