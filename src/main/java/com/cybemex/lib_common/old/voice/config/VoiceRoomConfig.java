/*
 * Routes every static getter and setter to the one VoiceInnerConfig held in sConfig, so callers
 * need no reference to the room's data source. Reads go to whichever instance was installed last.
 * Setters write into that instance, so values set before initConfig are lost when it is replaced.
 * The nested SpyConfig looks up the spy settings through sConfig on every call. The Silence flag
 * lives outside sConfig.
 */
package com.cybemex.lib_common.old.voice.config;

import com.cybemex.lib_common.old.model.EnterRoomResult;

/**
 * Static access to the config of the voice room the user is in. The room's data source hands its
 * VoiceInnerConfig over with initConfig when it is set up; until then a blank config answers.
 */
public class VoiceRoomConfig {

    /**
     * volatile, so a config installed on one thread is seen by readers on others. Starting with a
     * blank instance and ignoring null in initConfig keeps this field from ever being null, so no
     * getter needs a null check.
     */
    private static volatile VoiceInnerConfig sConfig = new VoiceInnerConfig();

    /**
     * Whether the room is silenced; read when a mute arrives.
     */
    public static boolean Silence = false;

    public static void initConfig(VoiceInnerConfig config) {
        // A null argument leaves the current config in place rather than clearing it.
        if (config != null) {
            sConfig = config;
        }
    }

    public static void clearConfig() {
        // Clears the current instance in place instead of installing a new one, and leaves Silence
        // untouched.
        sConfig.clearConfig();
    }

    public static String getRoomId() {
        return sConfig.getRoomId();
    }

    public static void setRoomId(String roomId) {
        sConfig.setRoomId(roomId);
    }

    public static String getRoomType() {
        return sConfig.getRoomType();
    }

    public static void setRoomType(String roomType) {
        sConfig.setRoomType(roomType);
    }

    public static String getRoomTitle() {
        return sConfig.getRoomTitle();
    }

    public static void setRoomTitle(String roomTitle) {
        sConfig.setRoomTitle(roomTitle);
    }

    public static String getPsw() {
        return sConfig.getPsw();
    }

    public static void setPsw(String psw) {
        sConfig.setPsw(psw);
    }

    public static int getRoomLevel() {
        return sConfig.getRoomLevel();
    }

    public static String getRoomOwnerId() {
        return sConfig.getRoomOwnerId();
    }

    public static int getRoomPrice() {
        return sConfig.getRoomPrice();
    }

    public static void setRoomPrice(int roomPrice) {
        sConfig.setRoomPrice(roomPrice);
    }

    public static String getBackground() {
        return sConfig.getBackground();
    }

    public static boolean isBlurBg() {
        return sConfig.isBlurBg();
    }

    public static int getMaxChairNumber() {
        return sConfig.getMaxChairNumber();
    }

    /**
     * addOnSeatNumber and subOnSeatNumber only forward to the config; any counting happens inside
     * VoiceInnerConfig.
     */
    public static void addOnSeatNumber() {
        sConfig.addOnSeatNumber();
    }

    public static void subOnSeatNumber() {
        sConfig.subOnSeatNumber();
    }

    public static EnterRoomResult.RoomRight getRight() {
        // Unlike the calls around it, getRight, getRedpacketSetting, getSubSeatPermission and
        // needChangeUI read public fields of the config directly. They return whatever was last
        // stored there, with no getter in between.
        return sConfig.right;
    }

    public static int getRedpacketSetting() {
        return sConfig.redpacketSetting;
    }

    public static int getSubSeatPermission() {
        return sConfig.subSeatPermission;
    }

    public static boolean needChangeUI() {
        return sConfig.needChangeUI;
    }

    public static boolean isLobby() {
        return sConfig.isLobby();
    }

    public static boolean isSpyRoom() {
        return sConfig.isSpyRoom();
    }

    public static boolean isWeddingRoom() {
        return sConfig.isWeddingRoom();
    }

    public static boolean isIsKTV() {
        return sConfig.isIsKTV();
    }

    public static boolean isIsPlaying() {
        return sConfig.isIsPlaying();
    }

    public static void setIsPlaying(boolean isPlaying) {
        sConfig.setIsPlaying(isPlaying);
    }

    public static boolean isIsSmallWindowStyle() {
        return sConfig.isIsSmallWindowStyle();
    }

    public static void setIsSmallWindowStyle(boolean smallWindowStyle) {
        sConfig.setIsSmallWindowStyle(smallWindowStyle);
    }

    public static boolean isIsComeInBySW() {
        return sConfig.isIsComeInBySW();
    }

    public static void setIsSupportSW(boolean isSupportSW) {
        sConfig.setIsSupportSW(isSupportSW);
    }

    public static boolean isIsOwnerRoom() {
        return sConfig.isIsOwnerRoom();
    }

    public static boolean isIsPurchased() {
        return sConfig.isIsPurchased();
    }

    public static boolean isDeedOwner() {
        return sConfig.isDeedOwner();
    }

    public static String transferTypeToShareTitle() {
        return sConfig.transferTypeToShareTitle();
    }

    /**
     * The spy (undercover) game settings of the room.
     */
    public static class SpyConfig {

        public static String getFirst() {
            // Each call fetches getSpyConfig afresh from sConfig, so a config installed later with
            // initConfig is picked up at once and no copy goes stale.
            return sConfig.getSpyConfig().getFirst();
        }

        public static String getSecond() {
            return sConfig.getSpyConfig().getSecond();
        }

        public static boolean isCanInsertMic() {
            return sConfig.getSpyConfig().isCanInsertMic();
        }

        public static boolean isIsConfiged() {
            return sConfig.getSpyConfig().isIsConfiged();
        }

        public static boolean isIsConfiging() {
            return sConfig.getSpyConfig().isIsConfiging();
        }
    }
}
