/*
 * Seat invitation data: the invited user, the destination seat and the invitation duration.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionInviteSeat extends ServerActionContainsPosition implements Keepable {
    public String user_id;
    public int dest_position;
    public int duration;// 时长，单位s
}
