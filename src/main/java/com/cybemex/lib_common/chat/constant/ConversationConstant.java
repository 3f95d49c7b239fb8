/*
 * Holds the integer codes for chat view-holder layouts and message kinds, plus the string keys and
 * values used to pass chat data around. The view-holder codes and the message-type codes are
 * separate number ranges, so a value from one set is not a valid value in the other.
 */
package com.cybemex.lib_common.chat.constant;

public class ConversationConstant {

    /**
     * Base layout sides: system is 0, left is 1, right is 2.
     */
    public static final int VIEW_HOLDER_BASE_LAYOUT_TYPE_LEFT = 1;
    public static final int VIEW_HOLDER_BASE_LAYOUT_TYPE_RIGHT = 2;
    public static final int VIEW_HOLDER_BASE_LAYOUT_TYPE_SYSTEM = 0;

    /**
     * View-holder types come in left/right pairs, one per message kind, and all values from 0 to
     * 28 are distinct. Up to 25, left is even and right is odd. 26 is a single system type, and in
     * the hello pair left is odd (27). Any new pair must use a number not already taken.
     */
    public static final int VIEW_HOLDER_TEXT_RIGHT = 1;
    public static final int VIEW_HOLDER_TEXT_LEFT = 0;

    public static final int VIEW_HOLDER_IMAGE_RIGHT = 3;
    public static final int VIEW_HOLDER_IMAGE_LEFT = 2;

    public static final int VIEW_HOLDER_AUDIO_RIGHT = 5;
    public static final int VIEW_HOLDER_AUDIO_LEFT = 4;

    public static final int VIEW_HOLDER_VIDEO_RIGHT = 7;
    public static final int VIEW_HOLDER_VIDEO_LEFT = 6;

    public static final int VIEW_HOLDER_LOCATION_RIGHT = 9;
    public static final int VIEW_HOLDER_LOCATION_LEFT = 8;

    public static final int VIEW_HOLDER_FILE_RIGHT = 11;
    public static final int VIEW_HOLDER_FILE_LEFT = 10;

    public static final int VIEW_HOLDER_UNSUPPORT_RIGHT = 13;
    public static final int VIEW_HOLDER_UNSUPPORT_LEFT = 12;

    public static final int VIEW_HOLDER_INTVIU_RIGHT = 15;
    public static final int VIEW_HOLDER_INTVIU_LEFT = 14;

    public static final int VIEW_HOLDER_GIFT_RIGHT = 17;
    public static final int VIEW_HOLDER_GIFT_LEFT = 16;

    public static final int VIEW_HOLDER_MINI_GAME_RIGHT = 19;
    public static final int VIEW_HOLDER_MINI_GAME_LEFT = 18;

    public static final int VIEW_HOLDER_PRIVATE_ROOM_RIGHT = 21;
    public static final int VIEW_HOLDER_PRIVATE_ROOM_LEFT = 20;

    public static final int VIEW_HOLDER_APP_GOTO_LEFT = 22;
    public static final int VIEW_HOLDER_APP_GOTO_RIGHT = 23;

    public static final int VIEW_HOLDER_COUPLE_LEFT = 24;
    public static final int VIEW_HOLDER_COUPLE_RIGHT = 25;

    public static final int VIEW_HOLDER_SYSTEM = 26;

    public static final int VIEW_HOLDER_HELLO_LEFT = 27;
    public static final int VIEW_HOLDER_HELLO_RIGHT = 28;

    /**
     * Message kinds: the built-in media kinds are negative, -1 to -6, and the custom kinds run
     * from 100 to 106. This keeps them apart from the view-holder codes.
     */
    public static final int CONVERSATION_MSG_TEXT_TYPE = -1;
    public static final int CONVERSATION_MSG_IMAGE_TYPE = -2;
    public static final int CONVERSATION_MSG_AUDIO_TYPE = -3;
    public static final int CONVERSATION_MSG_VIDEO_TYPE = -4;
    public static final int CONVERSATION_MSG_LOCATION_TYPE = -5;
    public static final int CONVERSATION_MSG_FILE_TYPE = -6;
    public static final int CONVERSATION_MSG_INTVIU_TYPE = 100;
    public static final int CONVERSATION_MSG_GIFT_TYPE = 101;
    public static final int CONVERSATION_MSG_SYSTEM_MSG_TYPE = 102; // 系统通知类消息
    public static final int CONVERSATION_MSG_MINI_GAME_TYPE = 103;
    public static final int CONVERSATION_MSG_PRIVATE_ROOM_TYPE = 104;
    public static final int CONVERSATION_MSG_APP_GOTO_TYPE = 105;
    public static final int CONVERSATION_MSG_COUPLE = 106;


    /**
     * Each key's text matches its constant name, except CHILD_TYPE, whose value is lowercase.
     */
    public static final String USER_ID = "USER_ID";
    public static final String USER_SEX = "USER_SEX";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ICON = "USER_ICON";
    public static final String CHAT_AT_ROOM_ID = "CHAT_AT_ROOM_ID";
    public static final String CONVERSATION_TYPE = "CONVERSATION_TYPE";
    public static final String CONVERSATION_ID = "CONVERSATION_ID";
    public static final String ROOM_ID = "ROOM_ID";
    public static final String IMAGE_LOCAL_PATH = "IMAGE_LOCAL_PATH";
    public static final String CHILD_TYPE = "child_type";
    public static final String GIFT_NAME = "GIFT_NAME";
    public static final String GIFT_IMAGE = "GIFT_IMAGE";
    public static final String GIFT_TYPE = "GIFT_TYPE";
    public static final String PRIVACY_COUNTDOWN_TIME = "PRIVACY_COUNTDOWN_TIME";
    public static final String MINI_COUNTDOWN_TIME = "MINI_COUNTDOWN_TIME"; // 小游戏倒计时
    public static final String MINI_GAME_TYPE = "MINI_GAME_TYPE"; // 小游戏类型
    public static final String MINI_GAME_ICON = "MINI_GAME_ICON"; // 小游戏图片
    public static final String MINI_GAME_NAME = "MINI_GAME_NAME"; // 小游戏名字
    public static final String ROOM_PASSWORD = "ROOM_PASSWORD"; // 直播间加密需要的密码
    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String IMAGE_URL = "IMAGE_URL"; // 图片地址
    public static final String GIFT_REBATE_DATA = "GIFT_REBATE_DATA"; // 礼物折扣
    public static final String GIFT_REBATE = "GIFT_REBATE"; // 礼物是否有折扣
    public static final String SHOW_BIG_IMG = "SHOW_BIG_IMG"; // 是否显示大图效果

    /**
     * Holds one of the two values below.
     */
    public static final String MSG_TYPE = "MSG_TYPE"; // 单聊还是群聊

    public static final String MSG_TYPE_SINGLE = "SINGLE";
    public static final String MSG_TYPE_FAMILY = "FAMILY";

    /**
     * A key name that stands alone and has no paired value constants.
     */
    public static final String CLIENT_MSG_TIME_OUT = "CLIENT_MSG_TIME_OUT";



}
