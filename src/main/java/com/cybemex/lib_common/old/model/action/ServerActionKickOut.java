/*
 * Kick-out event data: an inherited position, the user record, uc, and a display flag that
 * defaults to true.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionKickOut extends ServerActionContainsPosition implements Keepable {
    public boolean display = true;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public int uc;
}
