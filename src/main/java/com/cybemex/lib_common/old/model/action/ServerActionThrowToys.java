package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 投递道具
 */
public class ServerActionThrowToys implements Keepable {
    public static final String TYPE = "throw_toys";
    /**
     * Target is given twice, by user_id and toUserId, and by position and toPosition.
     */
    public String user_id;        //目标用户
    public String type;           //动画type(固定)
    public String toUserId;       //目标用户
    public String fromUserId;     //发送用户
    public String giftType;       //礼包type
    public int position;          // 目标用户位置
    public int fromPosition;      // 发送用户位置
    public int toPosition;        // 目标用户位置
    public float toX;             //终点 x轴
    public float toY;             //终点 y轴
}
