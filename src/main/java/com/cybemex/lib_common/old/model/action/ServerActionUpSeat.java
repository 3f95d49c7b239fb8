/*
 * Seat-up event data: user info, the destination and previous positions, a display flag with an
 * optional decoration, and a role.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

public class ServerActionUpSeat implements Keepable {
    public String user_id;
    public EnterRoomResult.EnterRoomUserItem uinfo;
    public EnterRoomResult.EnterRoomUserItem client_user;//只作为uinfo客户端保护使用，请优先使用uinfo字段
    /**
     * These position fields default to -1, so an unset value cannot be confused with seat 0.
     */
    public int dest_position = -1;

    // 特效
    public boolean display = true;
    public String upseat_decor = "";// 上麦特效,如果有上麦特效的话

    public int last_position = -1;
    public int client_old_position = -1;// 客户端旧的位置信息

    public EnterRoomResult.UserDisplay role;
}
