/*
 * The two constants give 0 and 1 as action values; AudioServerEvent stores whatever int it is
 * given in a final field and never checks it against them.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 服务端通知 - 系列事件
 */

public class ServerEvent {
    public static final int DISCONNECT_FROM_AUDIO_SERVER = 0;
    public static final int RECONNECT_FROM_AUDIO_SERVER = 1;

    public static class AudioServerEvent {
        private final int action;

        public AudioServerEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}
