/*
 * Five classes for small-window messages; only NotifySWChangeHead carries data, a single URL
 * string.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 小窗相关事件
 */

public class SmallWindowEvent {
//通知销毁小窗
    public static class NotifyDesTorySW {
    }
//更新自己的头像信息
    public static class NotifySWChangeHead {
        public String headImgUrl;
        public NotifySWChangeHead(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
        /**
         * This no-argument form leaves headImgUrl null, so receivers see no URL.
         */
        public NotifySWChangeHead() {
        }
    }
//待机状态，如果检测到摧毁engine的事件，则重新init engine
    public static class VoiceEngineReleasedEvent {

    }
//	当前页面不是roomPage
    public static class DestroyRoomFromSwEvent {
    }
//已退出应用返回游戏
    public static class RestoreRoomFromSWEvent {
    }
//通知进入小窗
    public static class ComeInSWEvent {
    }
}
