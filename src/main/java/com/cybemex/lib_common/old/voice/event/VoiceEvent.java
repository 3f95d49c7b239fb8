/*
 * Groups small value objects that carry voice-room UI and room-state signals from the code that
 * creates them to whatever receives them, and none of them does more than store and return values.
 * Classes with no fields act purely as markers, so a receiver tells them apart by type alone.
 * Classes with public non-final fields can be changed after construction by any holder. Those with
 * private or final fields read through getters stay fixed once built.
 */
package com.cybemex.lib_common.old.voice.event;

import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public class VoiceEvent {

    public static class ScrollEvent {
        public boolean atBottom;

        public ScrollEvent(boolean atBottom) {
            this.atBottom = atBottom;
        }
    }

    /**
     * JoinMessageHiddenEvent, GiftMessageHiddenEvent and ChatMessageHiddenEvent have identical
     * shapes, so a receiver must distinguish them by class, not by content.
     */
    public static class JoinMessageHiddenEvent {
        public boolean isHidden;

        public JoinMessageHiddenEvent(boolean isHidden) {
            this.isHidden = isHidden;
        }
    }

    public static class GiftMessageHiddenEvent {
        public boolean isHidden;

        public GiftMessageHiddenEvent(boolean isHidden) {
            this.isHidden = isHidden;
        }
    }

    public static class ChatMessageHiddenEvent {
        public boolean isHidden;

        public ChatMessageHiddenEvent(boolean isHidden) {
            this.isHidden = isHidden;
        }
    }

    /**
     * Each constructor sets only the fields it takes, and the rest keep their defaults: user stays
     * null unless the three-argument form is used, id stays the empty string and position stays
     * -1. For example, new EventWithPosition("u1") yields id "u1" and position -1, so a receiver
     * using position as an index has to check for -1 first.
     */
    public static class EventWithPosition {
        public EnterRoomResult.EnterRoomUserItem user;

        public String id = "";

        public int position = -1;

        public EventWithPosition(int position) {
            this.position = position;
        }

        public EventWithPosition(String id) {
            this.id = id;
        }

        public EventWithPosition(String id, int position) {
            this.id = id;
            this.position = position;
        }

        public EventWithPosition(EnterRoomResult.EnterRoomUserItem user, String id, int position) {
            this.user = user;
            this.id = id;
            this.position = position;
        }
    }

    public static class RoomMsgClearEvent {

    }

    public static class VoiceShareActivityFinishEvent {
    }

    public static class GameSocketReconnectEvent {
        public boolean isReconnected;

        /**
         * Leaves isReconnected at Java's default of false, so this form gives the same result as
         * new GameSocketReconnectEvent(false).
         */
        public GameSocketReconnectEvent() {

        }

        public GameSocketReconnectEvent(boolean isReconnected) {
            this.isReconnected = isReconnected;
        }
    }

    /**
     * Has only the implicit no-argument constructor, so id starts null and isShow starts false
     * until the creator assigns them directly.
     */
    public static class AddFriendEvent {
        public String id;
        public boolean isShow;
    }

    public static class OnLineUsersChangeEvent {
    }

    public static class ResponseToNewChairEvent {
        public int responseChairPosition;
        public EnterRoomResult.EnterRoomUserItem selectedUser;

        public ResponseToNewChairEvent(int responseChairPosition, EnterRoomResult.EnterRoomUserItem selectedUser) {
            this.responseChairPosition = responseChairPosition;
            this.selectedUser = selectedUser;
        }
    }

    public static class RequestToNewChairEvent {
        public int requestChairPosition;

        public RequestToNewChairEvent(int requestChairPosition) {
            this.requestChairPosition = requestChairPosition;
        }
    }

    /**
     * The one-argument constructor leaves ledt as the empty string rather than null, so as long as
     * no holder assigns null to the public field, readers can call string methods on it whichever
     * constructor built the instance.
     */
    public static class LikeConfig {
        public String ledt = "";
        public long likeCount;

        public LikeConfig(long likeCount) {
            this.likeCount = likeCount;
        }

        public LikeConfig(long likeCount, String ledt) {
            this.likeCount = likeCount;
            this.ledt = ledt;
        }
    }

    public static class RoomLike {
        public boolean fromHig;

        public RoomLike(boolean fromHig) {
            this.fromHig = fromHig;
        }
    }


    public static class RoomPageScrollEvent {
        public boolean left;

        public RoomPageScrollEvent(boolean left) {
            this.left = left;
        }
    }


    public static class VoiceRoomExitEvent2 {

    }

    public static class FriendChangeEvent {
    }

    /**
     * gameActionBean has no setter, so it is fixed at construction, and getGameActionBean returns
     * null when the no-argument constructor was used.
     */
    public static class VoiceRoomExitEvent {
        private GameActionBean gameActionBean;

        public VoiceRoomExitEvent() {
        }

        public VoiceRoomExitEvent(GameActionBean gameActionBean) {
            this.gameActionBean = gameActionBean;
        }

        public GameActionBean getGameActionBean() {
            return gameActionBean;
        }
    }

    public static class VoiceRoomQuitEvent {
    }

    public static class VoiceRoomOnlineEvent {
    }

    /**
     * clickedUserId is final and readable only through the getter; LaunchRoomGame and
     * RoomEnterEvent below follow the same immutable pattern.
     */
    public static class VoiceRoomMsgClickEvent {
        private final String clickedUserId;

        public VoiceRoomMsgClickEvent(String clickedUserId) {
            this.clickedUserId = clickedUserId;
        }

        public String getClickedUserId() {
            return clickedUserId;
        }
    }

    public static class FriendReqDismissEvent {

    }

    public static class LaunchRoomGame {
        private final String url;

        public LaunchRoomGame(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class UpdateMasterFinishPageEvent {
    }

    public static class RoomEnterEvent {
        private final String roomId;

        public RoomEnterEvent(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }
    }

    public static class StartPk {

    }

    public static class VoiceRoomSettingFinishEvent {

    }

    public static class AnonymousRolesChange {
    }

    public static class WhisperModeEvent {
        
    }

    public static class HidePkVoteBtnEvent {

    }
}
