/*
 * Holds one immutable message: a gift type string and a long popularity total, both fixed at
 * construction and only read back through getters.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 情侣题卡
 */

public class CoupleEvent {

    public static class SendBlessEvent {
        private final String giftType;
        private final long totalPopular;

        public SendBlessEvent(String giftType, long totalPopular) {
            this.giftType = giftType;
            this.totalPopular = totalPopular;
        }

        public String getGiftType() {
            return giftType;
        }

        public long getTotalPopular() {
            return totalPopular;
        }
    }

}
