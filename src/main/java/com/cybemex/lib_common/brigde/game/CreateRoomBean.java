/*
 * Carries a room's password, plus the server and room id returned when the room is created.
 */
package com.cybemex.lib_common.brigde.game;

import com.cybemex.lib_tools.action.Stable;

public class CreateRoomBean implements Stable {

    public String password;//房间密码
    public String server;//开房返回
    public String room_id;//开房返回
}
