/*
 * Plain holder of the room settings sent in a config update: locked seat positions, player count,
 * password, plus the new config and its change record; it has no logic.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 服务端通知更新配置
 */
public class ServerActionUpdateConfig implements Keepable {


    public List<Integer> locked_positions;
    public int player_count;
    public String password;
    public EnterRoomResult.RoomConfig config;
    public EnterRoomResult.RoomConfigChange change;

}
