/*
 * Room-like event data. It carries the liker id, the like count, a display flag, an ledt string
 * and two user records.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

/**
 * 喜欢房间动作
 */

public class ServerActionLikeRoom extends ServerActionContainsPosition implements Keepable {
    public String userId;
    public long count = 0;//点赞数量
    public boolean display = true;
    public String ledt = "";
    public EnterRoomResult.EnterRoomUserItem pinfo;
    public EnterRoomResult.EnterRoomUserItem uinfo;
}
