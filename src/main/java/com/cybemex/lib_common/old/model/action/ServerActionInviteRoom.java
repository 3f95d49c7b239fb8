/*
 * An "invite_room" invitation that describes a room: its id, name, cover, images, roles, current
 * and total head counts, and level limit. client_time is stamped with System.currentTimeMillis()
 * when the object is constructed.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

public class ServerActionInviteRoom implements Keepable {

    public static final String TYPE = "invite_room";

    public String roles = "";

    public String room_id = "";

    public String cover = "";

    public String group_image = "";

    // 发送者 ID
    public int from;

    // 房间名称
    public String name;

    // 房间当前人数
    public int current;

    // 房间总人数
    public int total;

    // 房间限制等级
    public int limit_level;

    // 配置列表
    public List<String> role_types;

    // 消息发送时间
    public long client_time = System.currentTimeMillis();
}
