/*
 * Groups small event payloads as static nested classes. The classes without fields are signals
 * told apart only by their type (hide the keyboard, speech danger time and no-danger time). The
 * others carry a press or release code, a target user id, a sender's id, name, image and type, or
 * a detector key. Every field is final, so each value is set in its constructor and only read
 * afterwards.
 */
package com.cybemex.lib_common.old.common.event;

/**
 * Events between views, sent over RxToolKit (and EventBus for RequestAddFriendEvent).
 */
public class ViewEvent {

    /**
     * motionEvent 0 is a press (open the mic), 1 a release (close it).
     */
    public static class SpeakViewEvent {
        /**
         * Only 0 and 1 are described; the constructor does not check the value, so other numbers
         * pass through as given.
         */
        private final int motionEvent;

        public SpeakViewEvent(int motionEvent) {
            this.motionEvent = motionEvent;
        }

        public int getMotionEvent() {
            return motionEvent;
        }
    }

    public static class HideKeyBoardEvent {
    }

    public static class RequestAddFriendEvent {
        private final String toUserId;

        public RequestAddFriendEvent(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserId() {
            return toUserId;
        }
    }

    public static class ReceiveAddFriendEvent {
        private final String fromUserID;
        private final String fromUserName;
        private final String fromUserIv;
        /**
         * Empty for a request made inside a room.
         */
        private final String fromType;

        public ReceiveAddFriendEvent(String fromUserID, String fromUserName, String fromUserIv, String fromType) {
            this.fromUserID = fromUserID;
            this.fromUserName = fromUserName;
            this.fromUserIv = fromUserIv;
            this.fromType = fromType;
        }

        public String getFromUserID() {
            return fromUserID;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getFromUserIv() {
            return fromUserIv;
        }

        public String getFromType() {
            return fromType;
        }
    }

    public static class ActionsDetectorEvent {
        /**
         * A public final field that is read directly, unlike the getter-based events.
         */
        public final String key;

        public ActionsDetectorEvent(String key) {
            this.key = key;
        }
    }

    /**
     * This class and SpeechNoDangerTimeEvent carry no data; receivers tell them apart by class
     * alone.
     */
    public static class SpeechDangerTimeEvent {
    }

    public static class SpeechNoDangerTimeEvent {
    }
}
