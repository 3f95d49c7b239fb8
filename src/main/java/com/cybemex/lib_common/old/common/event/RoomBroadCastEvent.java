/*
 * Four classes for room broadcast messages: Update carries one int read through getValue, while
 * Show, Dismiss and DecCount carry nothing.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 直播间广播消息事件
 */

public class RoomBroadCastEvent {

    public static class Update {
        int value;

        public Update(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class Show {
    }


    public static class Dismiss {
    }

    public static class DecCount {
    }
}
