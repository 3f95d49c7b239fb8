/*
 * Reuses the room server message fields and adds only the olive_changed type constant.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class ServerActionOliveChange extends EnterRoomResult.RoomServerMessage {
    public static final String TYPE = "olive_changed";
}
