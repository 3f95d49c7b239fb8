package com.cybemex.lib_common.old.common.event;

/**
 * Events sent to the web pages of the app.
 */
public class WebViewEvent {

    /**
     * Result of a purchase started from a web page; code 0 is success.
     */
    public static class WebViewPayResultEvent {
        private final int code;
        private final String message;

        public WebViewPayResultEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
