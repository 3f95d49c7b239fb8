package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 发送红包了
 */
public class ServerActionSendPacket implements Keepable {
    // 头像
    public String avatar;
    // 昵称
    public String name;
    // 祝福语
    public String title;
    // 红包封面
    public String special_type = "cover_default";
    // 红包的ID
    public String packet_id;
    // 发包的人
    public String sender;
    // 数字签名
    public String msgkey;

}
