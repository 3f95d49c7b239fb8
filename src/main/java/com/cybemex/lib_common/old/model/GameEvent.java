package com.cybemex.lib_common.old.model;

/**
 * Events of the game socket, for the debug view.
 */
public class GameEvent {

    /**
     * A frame the socket has just sent, as text.
     */
    public static class SendMessageEvent {
        private final String message;

        public SendMessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
