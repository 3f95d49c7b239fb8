/*
 * One page of room users, together with the page number, page size, an end-of-results flag and the
 * query token.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 房间玩家列表
 */
public class ServerActionRoomUserList implements Keepable {
    public List<EnterRoomResult.EnterRoomUserItem> userList;
    public boolean isEnd;// 是否查询结束
    public int page;// 页码
    public int pageSize;// 每页数量
    public String httpQueryToken;// 查询的token
}
