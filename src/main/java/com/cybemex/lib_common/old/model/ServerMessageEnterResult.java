/*
 * Holds the entering user, a position, a display flag that defaults to true, and upseat_decor.
 */
package com.cybemex.lib_common.old.model;

public class ServerMessageEnterResult {
    public EnterRoomResult.EnterRoomUserItem user;
    public int position;
    public boolean display = true;
    public String upseat_decor;
}
