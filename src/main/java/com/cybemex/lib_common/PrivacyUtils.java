/*
 * Decodes a privacy settings integer as bit flags. Each method masks a single bit and returns true
 * only when that bit is set, so the flags combine independently.
 */
package com.cybemex.lib_common;

public class PrivacyUtils {

//    1 房间隐藏房间人数上线；0 房间不隐藏人数上线
    public static boolean isHideRoomOnline(int settings) {
        // For settings 0x41 (65), this returns true and isAcceptStrangerChat also returns true,
        // while every other check returns false.
        return (settings & 0x1) == 0x1 ;
    }

//  4 房间名称隐藏只显示×××;   0 房间名称正常显示
    public static boolean isHideNameBySendGiftToast(int settings) {
        return (settings & 0x4) == 0x4 ;
    }

//  8 房间名称隐藏只显示×××;   0 房间名称正常显示
    public static boolean isHideNameByReceiveGiftToast(int settings) {
        return (settings & 0x8) == 0x8 ;
    }

//  16 房间名称隐藏只显示×××;   0 房间名称正常显示
    public static boolean isHideNameByReceiveGifts(int settings) {
        return (settings & 0x10) == 0x10 ;
    }

//  32 隐藏位置 0 正常
    public static boolean isHideLocation(int settings) {
        return (settings & 0x20) == 0x20 ;
    }


//  64 不接受陌生人发送消息; 否则0接受陌生人发送消息
    public static boolean isAcceptStrangerChat(int settings) {
        return (settings & 0x40) == 0x40 ;
    }

//  128 过滤/拒绝陌生人加好友请求,否则0不过滤/拒绝陌生
    public static boolean isRefuseFriendRequests(int settings) {
        return (settings & 0x80) == 0x80 ;
    }

}
