/*
 * Plain data for a successful mini-game invite, with public fields and no behavior.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionMiniGameInvitedSuccess implements Keepable {
    //唯一标识
    public String uuid;
    //等待服务端时间(ms)
    public long wait_timer;
    //super_eliminate/
    public String game_type;
    //消息ID
    public long msg_id;
}
