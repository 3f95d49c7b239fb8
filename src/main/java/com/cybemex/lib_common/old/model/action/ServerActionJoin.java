/*
 * Data for one user entering a room. It adds entry statistics and an integer uc to the shared
 * enter-result fields.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.mirezo.action.Keepable;

/**
 * 有人进入房间
 */

public class ServerActionJoin extends ServerMessageEnterResult implements Keepable {
    public EnterRoomResult.EnterUserStatistics entered_user_info;
    public int uc;
}
