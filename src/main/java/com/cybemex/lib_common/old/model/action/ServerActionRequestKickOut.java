/*
 * Kick-out request data: the target position and id, the sender as a number and an id, a total
 * count and a duration.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionRequestKickOut implements Keepable {
    public static final String TYPE = "request_kick_out";
    public int position;
    public int sender;
    public int total;
    public long duration;
    public String user_id;
    public String sender_id;
}
