/*
 * Reads and writes the values that screens hand to each other as Intent extras, with one static
 * setter and getter per value, each pair sharing one string key. A sender calls the setters on an
 * Intent before starting the target, and the target calls the matching getters on the Intent it
 * received. The helper keeps no state of its own; every value lives in the Intent passed in. When
 * an extra is missing, getters fall back to null for strings, lists and objects, false for flags,
 * and a per-key number for ints. getFrom is the only getter that turns a missing string into an
 * empty one.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Intent;

import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserData;

import java.util.ArrayList;

public class IntentDataHelper {

    /**
     * Extras are looked up by exact string, so the setter and getter for a value must use the same
     * constant; lower-case keys such as download_apk_url are separate extras from upper-case ones.
     */
    private static final String ENTER_ROOM_PAYLOAD = "ENTER_ROOM_PAYLOAD";
    private static final String ENTER_ROOM_RESULT = "ENTER_ROOM_RESULT";
    private static final String GAME_TYPE = "GAME_TYPE";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_ID = "USER_ID";
    private static final String USER_EXP = "USER_EXP";
    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_AVATER = "USER_AVATER";
    private static final String USER_SEX = "USER_SEX";
    private static final String TYPE = "TYPE";
    private static final String ROOM_ID = "ROOM_ID";
    /**
     * FROM is public, unlike most keys here, so code elsewhere can read or write this extra by
     * name without going through setFrom and getFrom.
     */
    public static final String FROM = "FROM";
    private static final String DOWNLOAD_APK_URL = "download_apk_url";
    private static final String DOWNLOAD_TOKEN = "download_token";
    private static final String MEDIA_URL = "media_url";
    private static final String MEDIA_TYPE = "media_type";
    private static final String MEDIA_DUR_TIME = "MEDIA_DUR_TIME";
    private static final String CHAT_LEFT_USER = "CHAT_LEFT_USER";
    private static final String CHAT_RIGHT_USER = "CHAT_RIGHT_USER";
    private static final String UPGRADE_TYPE = "upgrade_type";
    private final static String INITIATIVE_CHECK = "initiative_check";
    private final static String PACKET_ID = "PACKET_ID";
    private final static String PACKET_TITLE = "PACKET_TITLE";
    private static final String IS_COMEIN_BY_SW = "is_commein_by_sw";
    private static final String FROM_LEADER_BOARD = "FROM_LEADER_BOARD";
    private static final String IS_PLAYING = "IS_PLAYING";
    /**
     * These keys are public as well, so code elsewhere can reach CALL_LAST_TIME and LOTTERY_CONFIG
     * directly; the helpers below store an int and a boolean under them.
     */
    public static final String CALL_LAST_TIME = "CALL_LAST_TIME";
    public static final String LOTTERY_CONFIG = "LOTTERY_CONFIG";
    private static final String PACKET_WORD = "PACKET_WORD";
    private static final String PACKET_WORD_COPY = "PACKET_WORD_COPY";
    /**
     * INTENT_TYPE, SPECIAL_TYPE and ANIMAL_WHEEL are public keys used by the helpers below; the
     * TYPE_ constants between them are plain string values, not keys read or written in this
     * class.
     */
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String TYPE_NOTIFACTION_FROM_INTVIU = "TYPE_NOTIFACTION_FROM_INTVIU";
    public static final String SPECIAL_TYPE = "SPECIAL_TYPE";
    public static final String TYPE_EVENT_ROOM_FROM_CHAT = "TYPE_EVENT_ROOM_FROM_CHAT";
    public static final String TYPE_EVENT_AMUSEMENT_ACTIVITY = "TYPE_EVENT_AMUSEMENT_ACTIVITY";
    public static final String TYPE_ENTER_ROOM_FROM_RN = "TYPE_ENTER_ROOM_FROM_RN";
    public static final String ANIMAL_WHEEL = "ANIMAL_WHEEL";

    private static final String VOICE_ROOM_TITLE = "voice_room_title";
    private static final String VOICE_FORCE_UP_SEAT = "voice_force_up_seat";
    private static final String VOICE_CHAIR_POSITION = "voice_new_chair_position";
    private static final String SOCKET_ENGINE_TOKEN = "SOCKET_ENGINE_TOKEN";
    private static final String PRODUCE_ID = "product_id";

    private static final String IMAGE_CUR_POSITION = "IMAGE_CUR_POSITION";
    private static final String IMAGE_LIST = "IMAGE_LIST";
    private static final String URL_INTENT = "URL_INTENT";
    private static final String VOICE_ONLINE_USERS = "voice_online_users";

    /**
     * TYPE is its own key, separate from INTENT_TYPE, GAME_TYPE, MEDIA_TYPE, UPGRADE_TYPE and
     * SPECIAL_TYPE, so setting one of these never changes what the others return.
     */
    public static void setType(Intent intent, String v) {
        // putExtra replaces any earlier value under the same key on this Intent, so the last
        // setter call wins.
        intent.putExtra(TYPE, v);
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(TYPE);
    }

    public static void setSocketEngineToken(Intent intent, String v) {
        intent.putExtra(SOCKET_ENGINE_TOKEN, v);
    }

    public static String getSocketEngineToken(Intent intent) {
        return intent.getStringExtra(SOCKET_ENGINE_TOKEN);
    }

    public static void setFrom(Intent intent, String v) {
        intent.putExtra(FROM, v);
    }

    /**
     * Returns an empty string instead of null when FROM is missing or was stored as null, so
     * callers can compare it or call string methods on it directly.
     */
    public static String getFrom(Intent intent) {
        if(intent.getStringExtra(FROM) != null) {
            return intent.getStringExtra(FROM);
        } else {
            return  "";
        }
    }

    public static void setUrlIntent(Intent intent, String v) {
        intent.putExtra(URL_INTENT, v);
    }

    public static String getUrlIntent(Intent intent) {
        return intent.getStringExtra(URL_INTENT);
    }

    public static void setVoiceRoomTitle(Intent intent, String v) {
        intent.putExtra(VOICE_ROOM_TITLE, v);
    }

    public static String getVoiceRoomTitle(Intent intent) {
        return intent.getStringExtra(VOICE_ROOM_TITLE);
    }

    public static void setVoiceForceUpSeat(Intent intent, boolean flag) {
        intent.putExtra(VOICE_FORCE_UP_SEAT, flag);
    }

    /**
     * A missing flag reads as false, so a false result cannot show whether the flag was set to
     * false or never set.
     */
    public static boolean getVoiceForceUpSeat(Intent intent) {
        return intent.getBooleanExtra(VOICE_FORCE_UP_SEAT, false);
    }

    public static void setVoiceChairPosition(Intent intent, int position) {
        intent.putExtra(VOICE_CHAIR_POSITION, position);
    }

    public static int getVoiceChairPosition(Intent intent) {
        // When no position was set, the result is -1, which is distinct from a real position such
        // as 0. A value stored under this key as a type other than int also reads back as -1.
        return intent.getIntExtra(VOICE_CHAIR_POSITION, -1);
    }

    public static void setProductId(Intent intent, String productId) {
        intent.putExtra(PRODUCE_ID, productId);
    }

    public static String getProductId(Intent intent) {
        return intent.getStringExtra(PRODUCE_ID);
    }

    public static void setImageCurPosition(Intent intent, int post) {
        intent.putExtra(IMAGE_CUR_POSITION, post);
    }

    public static int getImageCurPosition(Intent intent) {
        // When nothing was set, the result is 0, so the viewer starts at the first image.
        return intent.getIntExtra(IMAGE_CUR_POSITION, 0);
    }

    public static void setImageList(Intent intent, ArrayList<String> imageList) {
        // The list is written as a string ArrayList extra. getImageList returns null, not an empty
        // list, when none was set.
        intent.putStringArrayListExtra(IMAGE_LIST, imageList);
    }

    public static ArrayList<String> getImageList(Intent intent) {
        return intent.getStringArrayListExtra(IMAGE_LIST);
    }

    public static void setIntentType(Intent intent, String type) {
        intent.putExtra(INTENT_TYPE, type);
    }

    public static String getIntentType(Intent intent) {
        return intent.getStringExtra(INTENT_TYPE);
    }

    public static void setEnterRoomPayload(Intent intent, EnterRoomPayload payload) {
        intent.putExtra(ENTER_ROOM_PAYLOAD, payload);
    }

    public static EnterRoomPayload getEnterRoomPayload(Intent intent) {
        // The payload is read back with getParcelableExtra, so it must have been stored as a
        // Parcelable; the result is null when the extra is missing.
        return intent.getParcelableExtra(ENTER_ROOM_PAYLOAD);
    }

    public static void setUserSex(Intent intent, int sex) {
        intent.putExtra(USER_SEX, sex);
    }

    public static int getUserSex(Intent intent) {
        // When the extra is missing, the result is 2 rather than 0.
        return intent.getIntExtra(USER_SEX, 2);
    }

    /**
     * This key is declared here beside its own pair of methods rather than with the others; it is
     * stored under "password".
     */
    private final static String PASSWORD = "password";

    public static void setRoomPassword(Intent intent, String password) {
        intent.putExtra(PASSWORD, password);
    }

    public static String getRoomPassword(Intent intent) {
        return intent.getStringExtra(PASSWORD);
    }

    public static void setGameType(Intent intent, String type) {
        intent.putExtra(GAME_TYPE, type);
    }

    public static String getGameType(Intent intent) {
        return intent.getStringExtra(GAME_TYPE);
    }

    public static void setUserAvater(Intent intent, String avatar) {
        intent.putExtra(USER_AVATER, avatar);
    }

    public static String getUserAvater(Intent intent) {
        return intent.getStringExtra(USER_AVATER);
    }

    public static String getUserToken(Intent intent) {
        return intent.getStringExtra(USER_TOKEN);
    }

    public static void setUserToken(Intent intent, String token) {
        intent.putExtra(USER_TOKEN, token);
    }

    public static void setEnterRoomResult(Intent intent, EnterRoomResult result) {
        intent.putExtra(ENTER_ROOM_RESULT, result);
    }

    public static EnterRoomResult getEnterRoomResult(Intent intent) {
        // The extra is read as a Serializable and cast, so a missing extra yields null, while an
        // object of another type stored under ENTER_ROOM_RESULT throws ClassCastException here.
        return (EnterRoomResult) intent.getSerializableExtra(ENTER_ROOM_RESULT);
    }

    /**
     * setUserId writes USER_ID and getUserID reads it back; the method names differ in case, but
     * the key is the same.
     */
    public static void setUserId(Intent intent, String id) {
        intent.putExtra(USER_ID, id);
    }

    /**
     * Experience reads as 0 when it was never set.
     */
    public static int getUserExp(Intent intent) {
        return intent.getIntExtra(USER_EXP, 0);
    }

    public static void setUserExp(Intent intent, int exp) {
        intent.putExtra(USER_EXP, exp);
    }

    public static String getUserID(Intent intent) {
        return intent.getStringExtra(USER_ID);
    }


    public static void setUserName(Intent intent, String name) {
        intent.putExtra(USER_NAME, name);
    }

    public static String getUserName(Intent intent) {
        return intent.getStringExtra(USER_NAME);
    }

    public static void setMediaType(Intent intent, String type) {
        intent.putExtra(MEDIA_TYPE, type);
    }

    public static String getMediaType(Intent intent) {
        return intent.getStringExtra(MEDIA_TYPE);
    }

    public static void setMediaUrl(Intent intent, String mediaUrl) {
        intent.putExtra(MEDIA_URL, mediaUrl);
    }

    public static String getMediaUrl(Intent intent) {
        return intent.getStringExtra(MEDIA_URL);
    }

    public static void setMediaDurTime(Intent intent, int durTime) {
        intent.putExtra(MEDIA_DUR_TIME, durTime);
    }

    public static int getMediaDurTime(Intent intent) {
        // A duration that was never set reads as 0.
        return intent.getIntExtra(MEDIA_DUR_TIME, 0);
    }

    public static void setUpgradeType(Intent intent, String type) {
        intent.putExtra(UPGRADE_TYPE, type);
    }

    public static String getUpgradeType(Intent intent) {
        return intent.getStringExtra(UPGRADE_TYPE);
    }

    /**
     * A boolean is stored under INITIATIVE_CHECK, and getCheckType returns false when it is
     * missing.
     */
    public static void setCheckType(Intent intent, boolean type) {
        intent.putExtra(INITIATIVE_CHECK, type);
    }

    public static boolean getCheckType(Intent intent) {
        return intent.getBooleanExtra(INITIATIVE_CHECK, false);
    }

    public static void setDownloadApkUrl(Intent intent, String url) {
        intent.putExtra(DOWNLOAD_APK_URL, url);
    }

    public static String getDownloadApkUrl(Intent intent) {
        return intent.getStringExtra(DOWNLOAD_APK_URL);
    }

    /**
     * The left and right chat users use separate keys, and each is read back as a Parcelable
     * UserData, or null when it was not set.
     */
    public static UserData getChatLeftUserData(Intent intent) {
        return intent.getParcelableExtra(CHAT_LEFT_USER);
    }

    /**
     * The given user is stored under CHAT_LEFT_USER, and getChatLeftUserData reads it back.
     */
    public static void setChatLeftUser(Intent intent, UserData chatRightUserData) {
        intent.putExtra(CHAT_LEFT_USER, chatRightUserData);
    }

    public static void setChatRightUser(Intent intent, UserData chatRightUserData) {
        intent.putExtra(CHAT_RIGHT_USER, chatRightUserData);
    }

    public static UserData getChatRightUserData(Intent intent) {
        return intent.getParcelableExtra(CHAT_RIGHT_USER);
    }

    public static void setIsPlaying(Intent intent, boolean isPlay) {
        intent.putExtra(IS_PLAYING, isPlay);
    }

    public static boolean getIsPlaying(Intent intent) {
        return intent.getBooleanExtra(IS_PLAYING, false);
    }

    public static void setIsFromLeaderBoard(Intent intent, boolean v) {
        intent.putExtra(FROM_LEADER_BOARD, v);
    }

    public static boolean getIsFromLeaderBoard(Intent intent) {
        return intent.getBooleanExtra(FROM_LEADER_BOARD, false);
    }

    public static void setRoomId(Intent intent, String roomId) {
        intent.putExtra(ROOM_ID, roomId);
    }

    /**
     * getRoomID reads the ROOM_ID extra written by setRoomId and returns null when none was set.
     */
    public static String getRoomID(Intent intent) {
        return intent.getStringExtra(ROOM_ID);
    }

    /**
     * The flag reads as false unless setIsCommeInBySw stored true on this Intent.
     */
    public static void setIsCommeInBySw(Intent intent, boolean isCommein) {
        intent.putExtra(IS_COMEIN_BY_SW, isCommein);
    }

    public static boolean getIsCommeInBySw(Intent intent) {
        return intent.getBooleanExtra(IS_COMEIN_BY_SW, false);
    }

    public static void setPacketId(Intent intent, String packetId) {
        intent.putExtra(PACKET_ID, packetId);
    }

    public static String getPacketId(Intent intent) {
        return intent.getStringExtra(PACKET_ID);
    }

    public static void setPacketTitle(Intent intent, String packetTitle) {
        intent.putExtra(PACKET_TITLE, packetTitle);
    }

    public static String getPacketTitle(Intent intent) {
        return intent.getStringExtra(PACKET_TITLE);
    }

    /**
     * An int is stored under the public CALL_LAST_TIME key, and getCallLastTime returns 0 when it
     * is absent.
     */
    public static void setCallLastTime(Intent intent, int type) {
        intent.putExtra(CALL_LAST_TIME, type);
    }

    public static int getCallLastTime(Intent intent) {
        return intent.getIntExtra(CALL_LAST_TIME, 0);
    }

    /**
     * The lottery and animal wheel flags use different keys, so each must be set on its own; both
     * read as false by default.
     */
    public static void setLotteryConfig(Intent intent, boolean show) {
        intent.putExtra(LOTTERY_CONFIG, show);
    }

    public static boolean getLotteryConfig(Intent intent) {
        return intent.getBooleanExtra(LOTTERY_CONFIG, false);
    }

    public static void setAnimalConfig(Intent intent, boolean show) {
        intent.putExtra(ANIMAL_WHEEL, show);
    }

    public static boolean getAnimalConfig(Intent intent) {
        return intent.getBooleanExtra(ANIMAL_WHEEL, false);
    }

    public static void setPacketWord(Intent intent, String packetWord) {
        intent.putExtra(PACKET_WORD, packetWord);
    }

    public static String getPacketWord(Intent intent) {
        return intent.getStringExtra(PACKET_WORD);
    }
    /**
     * PACKET_WORD_COPY is a boolean kept apart from the PACKET_WORD string, so each can be set or
     * left out independently.
     */
    public static void setPacketWordCopy(Intent intent, boolean isCopy) {
        intent.putExtra(PACKET_WORD_COPY, isCopy);
    }

    public static boolean getPacketWordCopy(Intent intent) {
        return intent.getBooleanExtra(PACKET_WORD_COPY, false);
    }

    /**
     * The value is stored under the public SPECIAL_TYPE key; getSpecialType returns null when it
     * is unset.
     */
    public static void setSpecialType(Intent intent, String specialType) {
        intent.putExtra(SPECIAL_TYPE, specialType);
    }

    public static String getSpecialType(Intent intent) {
        return intent.getStringExtra(SPECIAL_TYPE);
    }
}
