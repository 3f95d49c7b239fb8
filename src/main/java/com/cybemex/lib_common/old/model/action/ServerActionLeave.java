/*
 * Leave event data with the same fields as the kick-out model, except that display defaults to
 * false.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionLeave extends ServerActionContainsPosition implements Keepable {
    public boolean display;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public int uc;
}
