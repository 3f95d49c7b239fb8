/*
 * Shared constants for the exhibition screens: intent extra keys, the source tags stored under
 * FROM_TYPE, gift, card and room-type keys, price markers, and click and toast timings.
 * ExhibitionsActivity and its Helper write extras under these keys, so a reader of those intents
 * must use the same constants rather than literal names. Several constant names differ from their
 * string values.
 */
package com.cybemex.lib_common.old.common.exhibition;

public class ExhibitionsConstant {
    /**
     * 获得UserData
     */
    public static final String TO_USER_DATA = "TO_USER_DATA";
    /**
     * 获得 USER_NAME
     */
    public static final String USER_NAME = "USER_NAME";
    /**
     * 获得USER_ID
     */
    public static final String TO_USER_ID = "TO_USER_ID";
    /**
     * 获得LAUNCH_DATA
     */
    public static final String LAUNCH_DATA = "LAUNCH_DATA";
    public static final String MOVE_CARD = "MOVE_CARD";
    public static final String REDUCTION_CARD = "REDUCTION_CARD";
    public static final String ALL_CARD = "ALL_CARD";

    /**
     * Unlike most keys here, this extra key is lower case; Helper.setDisplayType writes a string
     * under it.
     */
    public static final String DISPLAY_TYPE = "display_type";
    public static final String DISPLAY_TYPE_SEAT = "seat";
    public static final String DISPLAY_TYPE_SING = "sing";
    public static final String FM_ROOM_TYPE = "fm";

    /**
     * 用户位置
     */
    public static final String USER_POSITION = "USER_POSITION";

    /**
     * 显示LoadFBAd
     */
    public static final String LOAD_FB_AD = "LOAD_FB_AD";

    /**
     * hide send fast time
     **/
    public static final int hideFasterSendTime = 5000;
    /**
     * fasterClickCount
     **/
    public static final int fasterClickCount = 9;
    public static final int clickIntervalTime = 300;
    public static final int toastIntervalTime = 500;

    /**
     * *****************************************
     * 房间相关
     * *****************************************
     */
    public static final int GIFT_COUNT_NONE = 0;
    /**
     * Room identifiers are lower-case strings, unlike the upper-case extra keys.
     */
    public static final String ANONYMOUS_ROOM = "anonymous_room";
    public static final String SPY_ROOM = "spy_room";
    public static final String FLIGHT_CHESS = "flight_chess";

    /**
     * FROM_TYPE is the extra key, and FROM_GAME and the other FROM_ values below are what the
     * launchers store under it; for example, startActivityFromGame stores FROM_GAME.
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String FROM_GAME = "FROM_GAME";
    public static final String FROM_CHAT = "FROM_CHAT";
    public static final String FROM_COUPLE_PAGE = "FROM_COUPLE_PAGE";
    /**
     * Despite the prefix, this is a separate extra key holding the pet id written by
     * Helper.setFromId.
     */
    public static final String FROM_PET_ID = "FROM_PET_ID";
    /**
     * The SEND_FROM_ values form their own set of short upper-case tags, distinct from the FROM_
     * values.
     */
    public static final String SEND_FROM_RN_MUSIC = "RN_MUSIC";
    public static final String SEND_FROM_CP = "CP";
    /**
     * 用户信息卡片
     */
    public static final String SEND_FROM_PROFILE = "PROFILE";
    /**
     * 房间内
     */
    public static final String SEND_FROM_INROOM = "INROOM";
    /**
     * 聊天界面
     */
    public static final String SEND_FROM_CHAT = "CHAT";

    /**
     * Stored under FROM_TYPE by startActivityFromOutSide and startActivityFromMainPage.
     */
    public static final String FROM_OUT_SIDER = "FROM_OUT_SIDER";
    public static final String FROM_MAIN_PAGE = "FROM_MAIN_PAGE";


    /**
     * 说明来自广场
     */
    public static final String FROM_SQUARE = "from_square";
    public static final String FROM_ANONYMITY = "from_anonymity";
    public static final String ACTION_SHOW_GIFT = "ACTION_SHOW_GIFT";

    /**
     * *****************************************
     * 礼物相关
     * *****************************************
     */


    public static final int PRICE_NONE = -1;
    /**
     * PRICE_NONE is -1 and PRICE_TYPE_NONE is a named string; dim and gold are the two other price
     * type values.
     */
    public static final String PRICE_TYPE_NONE = "PRICE_TYPE_NONE";
    public static final String PRICE_TYPE_DIAMOND = "dim";
    public static final String PRICE_TYPE_GOLD = "gold";

    /**
     * Compare gift keys by their string values, which often differ from the constant names:
     * GIFT_TEDDYBEAR is tidy, GIFT_CAR is ferrari and GIFT_JAWBREAKER is lollipop.
     */
    public static final String GIFT_TEDDYBEAR = "tidy";
    public static final String GIFT_CAKE = "cake";
    public static final String GIFT_CROWN = "crown";
    public static final String GIFT_CHOCOLATE = "chocolate";
    public static final String GIFT_JAWBREAKER = "lollipop";
    public static final String GIFT_ROCK = "rocket";
    public static final String GIFT_CAR = "ferrari";
    public static final String GIFT_PERFUME = "perfume";
    /**
     * The three rose keys differ only in their numeric suffix: flower_1, flower_3 and flower_99.
     */
    public static final String GIFT_ROSE = "flower_1";
    public static final String GIFT_ROSE3 = "flower_3";
    public static final String GIFT_ROSE99 = "flower_99";
    public static final String GIFT_BOAT = "ship";
    public static final String GIFT_CLAP = "clap";
    public static final String GIFT_HEART = "heart";
    public static final String GIFT_RING = "dim_ring";
    public static final String GIFT_KISS = "kiss";
    public static final String GIFT_WEDDINGDRESS = "wedding_dress";
    public static final String GIFT_EGG = "egg";
    public static final String GIFT_VEGETABLE = "cabbage";
    public static final String GIFT_WEAK_SAUCE = "weak_sauce";
    public static final String GIFT_AIRPLANE = "airplane";
    public static final String GIFT_GOLDEN_MICROPHONE = "golden_microphone";

    public static final String GIFT_TO_COUPLE = "GIFT_TO_COUPLE";
    /**
     * *****************************************
     * 福卡相关
     * *****************************************
     */
    public static final String CARD_WOLF = "werewolf";//狼刀
    /**
     * CARD_WOLF has the same value, werewolf, as WEREWOLF_ROOM_TYPE, so a plain string comparison
     * cannot tell this card key from that room type.
     */
    public static final String CARD_CHECKER = "seer";//预言家
    public static final String CARD_GUARD = "guard";//守卫卡
    public static final String CARD_CUPID = "cupid";//丘比特
    public static final String CARD_HUNTER = "hunter";//猎人
    public static final String CARD_WITCH = "witch";//女巫
    public static final String CARD_PEOPLE = "people";//村民
    public static final String CARD_WEREWOLF_KING = "werewolf_king";//狼王
    public static final String CARD_CHECK = "check";//查票
    /**
     * The constant name and its value, append_time, differ.
     */
    public static final String CARD_DELAY_TIME = "append_time";


    /**
     * *****************************************
     * 房间类型
     * *****************************************
     */
    public static final String ROOM_TYPE = "ROOM_TYPE";
    /**
     * ROOM_ID is the extra key for Helper.setRoomId. The werewolf and audio values below are
     * stored under ROOM_TYPE by startActivityFromWereWolf and startActivityFromAudio.
     */
    public static final String ROOM_ID = "ROOM_ID";
    public static final String WEREWOLF_ROOM_TYPE = "werewolf";
    public static final String AUDIO_ROOM_TYPE = "audio";

    public static final String EXHIBITIONS_TYPE_CARD = "CARD";
    public static final String EXHIBITIONS_TYPE_GIFT = "GIFT";
    public static final String EXHIBITIONS_TYPE_SOUVENIR = "SOUVENIR";

    public static final String OTHER_ROOM_TYPE = "other";

    public static final String ALL_SEAT = "ALL_SEAT";
    /**
     * The key string is ALL_SEAT_NUMBER even though it holds the String[] of user ids from
     * startActivityForAllSeat; ALL_SEAT holds the boolean true set beside it.
     */
    public static final String ALL_SEAT_IDS = "ALL_SEAT_NUMBER";

}
