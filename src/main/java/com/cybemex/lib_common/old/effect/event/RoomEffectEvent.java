/*
 * Groups the event objects used for room effects: seat-placed effect holders, clear requests,
 * member effects, room right and level updates, and seat data for the effect context. The string
 * constants are the values RoomMemberEffect compares eventType against. Its small-game predicates
 * compare type against fixed strings, so each predicate is true for only one type value.
 */
package com.cybemex.lib_common.old.effect.event;

import android.graphics.PointF;
import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class RoomEffectEvent {

    public static final String GAME_NEW = "game_new";
    public static final String SMALL_GAME = "small_game";
    public static final String ROOM_EMOTION = "room_Emotion";
    public static final String FLIGHT_EMOJI = "flight_emoji";

    /**
     * Where and how large an effect is drawn for a seat position, with three role flags that
     * default to false.
     */
    public static class RoomEffectHolder {

        public PointF point;
        public int width;
        public int height;
        public int position;
        public String type;

        public boolean isLeader = false;
        public boolean isSelf = false;
        public boolean isUpSeat = false;

    }


    /**
     * Identifies by position the effect to remove.
     */
    public static class RoomEffectClear {
        public int position;

        public RoomEffectClear(int position) {
            this.position = position;
        }
    }

    /**
     * One effect played for a room member; eventType picks the broad kind and type picks the
     * specific small game.
     */
    public static class RoomMemberEffect {

        public String action;
        public int position;            //Action Position
        public boolean self;            //Action Self
        public String type;             //Small Game Type
        public PointF point;            //Small Game Location
        public int width;               //Small Game Width
        public int height;              //Small Game Height
        public long duration = 0;       //GifPlay Duration
        public int repeatTime = 0;        //Repeat Time
        public long maxStayTime;        //Max Stay Time
        public int lastFrame;           //Last Frame
        public long lastFrameDuration;  //Last Frame Duration
        public String backgroundMusic;  //Background Music
        public String lastResult;       //Last Result Image
        public String eventType = "";   //type
        public String url;              //Game Icon
        public Runnable finishRunnable; //finish Action

        /**
         * Event Type
         */

        public boolean isGameNew() {
            // TextUtils.equals is null-safe; eventType starts as "", so no kind matches until it
            // is set.
            return TextUtils.equals(eventType, GAME_NEW);
        }

        public boolean isSmallGame() {
            return TextUtils.equals(eventType, SMALL_GAME);
        }

        public boolean isEmotion() {
            return TextUtils.equals(eventType, ROOM_EMOTION);
        }

        public boolean isFlightEmoji() {
            return TextUtils.equals(eventType, FLIGHT_EMOJI);
        }

        /**
         * Small Game Type
         */

        public boolean isSmallDiceGame() {
            // Each type predicate matches one exact, case-sensitive string; a null type matches
            // none.
            return TextUtils.equals(type, "dice");
        }

        public boolean isCoinGame() {
            return TextUtils.equals(type, "coins");
        }

        public boolean isScoreGame() {
            return TextUtils.equals(type, "points");
        }

        public boolean isGuessGame() {
            return TextUtils.equals(type, "finger_guessing");
        }

        public boolean isOptMachineGame() {
            return TextUtils.equals(type, "octopus");
        }

        public boolean isLotteryGame() {
            return TextUtils.equals(type, "mic");
        }

        public boolean isPokerCardGame() {
            return TextUtils.equals(type, "poker");
        }

        public boolean isDiceGameNew() {
            return TextUtils.equals(type, "dice_v2");
        }

        public boolean isDragonBall() {
            return TextUtils.equals(type, "dragon_ball");
        }

        public boolean isExtract() {
            return TextUtils.equals(type, "extract");
        }

        public boolean isFruitMachine() {
            return TextUtils.equals(type, "fruit_machine");
        }

        public boolean isEggPink() {
            return TextUtils.equals(type, "gift_egg_pink");
        }

        public boolean isEggBlue() {
            return TextUtils.equals(type, "gift_egg_blue");
        }
    }

    /**
     * Wraps a room right object fixed at construction.
     */
    public static class UpdateRoomRightEvent {
        private final EnterRoomResult.RoomRight mRight;

        public UpdateRoomRightEvent(EnterRoomResult.RoomRight right) {
            this.mRight = right;
        }

        public EnterRoomResult.RoomRight getRight() {
            return this.mRight;
        }
    }

    /**
     * Carries the room level given at construction.
     */
    public static class UpdateRoomLevel {
        public int mRoomLevel = 0;

        public UpdateRoomLevel(int roomLevel) {
            mRoomLevel = roomLevel;
        }
    }

    public static class UpdateEffectContextData {

        /**
         * Both positions default to -1 and the flag to false until a sender fills them in.
         */
        public int mSelfPosition = -1;
        public int mMasterPosition = -1;
        public boolean mSelfIsAvailablePosition = false;

    }

}
