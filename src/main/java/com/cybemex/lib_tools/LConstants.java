/*
 * Gathers shared constants: the JSON media type for OkHttp, response JSON key names, header names,
 * storage keys, gender codes, default image sizes, request codes and report reason keys. Interface
 * fields are implicitly public static final, so any class can read them or inherit them by
 * implementing the interface.
 */
package com.cybemex.lib_tools;

import okhttp3.MediaType;

public interface LConstants {

    /**
     * Parsed once when the interface is initialised and shared by every reader, carrying both the
     * JSON type and the UTF-8 charset.
     */
    MediaType JSON_UTF8 = MediaType.parse("application/json; charset=utf-8");

    /**
     * Key names for the message, payload and code fields of a response body.
     */
    String MESSAGE = "message";
    String DATA = "data";
    String CODE = "code";

    String HEADER_SV = "sv";
    String HEADER_TOKEN = "x-access-token";

    String FRIEND_VERSION = "friend_version";
    String NEW_FRIEND_TIME = "new_friend_time";

    String NOTICE_VERSION = "notice_version";

    String TOKEN = "TOKEN";

    String APP_API = "APP_API";

    String OPEN_DEV = "Developer_Password";

    int CODE_SUCCESS = 1000;

    int CODE_FAILURE = 1003;

    /**
     * 性别
     */
    int MALE = 1;

    int FEMALE = 2;

    /**
     * Zero marks an unset gender, alongside 1 for male and 2 for female above.
     */
    int NO_MALE = 0;

    String JUDGE_SOUND = "JUDGE_SOUND";
    String LANGUAGE = "language";
    String DEFAULT_LANGUAGE = "default_language";

    String OLD_USER_ID = "OLD_USER_ID";
    String MSG_TYPE_SINGLE = "SINGLE";
    String MSG_TYPE_FAMILY = "FAMILY";
    String MSG_TYPE_FEEDBACK = "FEEDBACK";

    String GAME_FIRST_TAG = "GAME_FIRST_TAG";

    String GAME_FIRST_MASTER = "GAME_FIRST_MASTER";

    String POP_RECORD_TIME = "POP_RECORD_TIME";

    String GAME_MODE_CONFIG = "GAME_MODE_CONFIG";

    String REMARK_DATA = "REMARK_DATA";

    String COUNTRY_CODE = "COUNTRY_CODE";

    String LOGIN_COUNTRY_CODE = "LOGIN_COUNTRY_CODE";

    String COUNTRY_CODE_ALL = "COUNTRY_CODE_ALL";

    String COUNTRY_CODE_FROM = "from";

    String READ_PROTOCOL = "PROTOCOL";

    String FIGHTEXPLAIN = "FIGHTEXPLAIN";
    String RESTART = "RESTART";//重启APP标记

    String FIGHTBUY = "FightBuy";

    String BLACK_LIST_DATA = "BLACK_LIST_DATA";

    String CONFIG_SWITCH = "CONFIG_SWITCH";

    String SMS_TEMPLATE = "SMS_TEMPLATE";

    String SMS_SV_CODE = "SMS_SV_CODE";

    /**
     * 是否得FM里进入
     */
    String FM_ENTERED = "FM_ENTERED";

    /**
     * Default pixel sizes: photos and backgrounds 1080 by 1920, and heads, covers and cover
     * backgrounds 500 square.
     */
    int DEFAULT_PHOTO_WIDTH_SIZE = 1080;
    int DEFAULT_PHOTO_HEIGHT_SIZE = 1920;

    int DEFAULT_HEAD_SIZE = 500;

    int DEFAULT_COVER_WIDTH_SIZE = 500;
    int DEFAULT_COVER_HEIGHT_SIZE = 500;

    int DEFAULT_BACKGROUND_WIDTH = 1080;
    int DEFAULT_BACKGROUND_HEIGHT = 1920;

    int COVER_BACKGROUND_WIDTH = 500;
    int COVER_BACKGROUND_HEIGHT = 500;

    /**
     * 选择国籍的请求码与返回码
     */
    int START_COUNTRY_CODE = 8193;
    int RESULT_COUNTRY_CODE = 8194;

    String LAUNCHER_CONFIG_BEAN = "LAUNCHER_CONFIG_BEAN";

    /**
     * 举报原因关键词
     */
    String REPORT_GANG_UP = "gang_up";
    String REPORT_AD = "ad";
    String REPORT_ABUSE = "abuse";

    String REPORT_SEX = "sex";
    String REPORT_TROUBLE = "trouble";
    String REPORT_ESCAPE = "escape";

    String REPORT_CHEAT = "cheat";

    /**
     * 用户信息的文件名
     */
    String USERDATA = "USERDATA.txt";


}
