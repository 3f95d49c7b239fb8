/*
 * Four message classes for chat room red packets: one wraps a word string, and three hold public
 * mutable fields set straight from their constructors.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * 聊天室红包
 */

public class RedpacketEvent {

    //红包暗号, 聊天室内直接拼到其他消息后面
    public static class PacketWordEvent {
        /**
         * word is non-final but has no setter, so it stays as given.
         */
        private String word;

        public PacketWordEvent(String word) {
            this.word = word;
        }

        public String getPacketWord() {
            return word;
        }
    }

    /**
     * 新手引导 - 发送红包
     */
    public static class RedPacketNewEvent {
        public boolean status;
        /**
         * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
         * NullPointerException.
         */
        public RedPacketNewEvent(Boolean status) {
            this.status = status;
        }
    }

    /**
     * 同一个人抢到的红包
     */
    public static class RedPacketHistoryListEvent {
        public String packetId;
        public String title;
        public String avatar;
        public String name;
        public boolean canGrab;
        /**
         * canGrab is boxed too, so a null argument throws on unboxing at its assignment.
         */
        public RedPacketHistoryListEvent(String packetId,String title,String avatar,String name,Boolean canGrab) {
            this.packetId = packetId;
            this.title = title;
            this.avatar = avatar;
            this.name = name;
            this.canGrab = canGrab;
        }
    }

    public static class RedPacketCheck {
        public String id;
        public String cover_type;

        public RedPacketCheck(String id,String cover_type) {
            this.id = id;
            this.cover_type = cover_type;
        }
    }

}
