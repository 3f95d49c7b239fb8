/*
 * Holds the string keys, event names, request paths and numeric limits shared across the app, plus
 * a few non-final static fields that act as process-wide state. The only code that changes state
 * is the URL setup: init(Context) copies stored request URLs into HTTP_URL and AUDIO_HTTP_URL,
 * while setHttpUrl points both at one given URL. Whichever of the two runs last decides what other
 * code reads, so a later init(Context) can replace what setHttpUrl set. Many constants share one
 * value, so code that compares a received string cannot tell such constants apart.
 */
package com.cybemex.lib_common.old;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_tools.old.support.SharePreStoreUtils;

/**
 * Every member is static, so values are reached as Constant.NAME. The non-final fields are shared
 * by every caller in the process and nothing here synchronizes access to them.
 */
public class Constant {
    public static final String DATA = "data";
    public static final String DAYINDEX = "day_index";
    public static final String POSITION = "position";

    public static final String DEST_POSITION = "dest_position";
    /**
     * GIFT_TYPE, VOTE_TYPE and VOICE_TITLE_TYPE hold this same value "type". Because they are
     * compile-time constants with equal values, two of them cannot both be case labels in one
     * switch; that is a duplicate label in Java.
     */
    public static final String TYPE = "type";
    public static final String EMPTY = "";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String THUMBNAIL = "thumbnail";
    /**
     * Unlike most keys here the value is upper case. String.equals and JSON key lookups are
     * case-sensitive, so "is_friend" would not match it.
     */
    public static final String IS_FRIEND = "IS_FRIEND";
    public static final String PARAMETER_USER_ID = "user_id";
    public static final String PARAMETER_FRIEND_ID = "friend_id";
    public static final String PARAMETER_TITLE = "title";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String INVITE = "invite";
    public static final String CONTENT = "content";
    public static final String GIFT_TYPE = "type";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String ID = "id";
    public static final String UID = "uid";

    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_SEX = "USER_SEX";
    public static final String USER_ICON = "USER_ICON";
    /**
     * USER_ID_LOWER, USER_ID_CAMEL and USER_ID are three spellings of one name ("user_id",
     * "userId", "USER_ID") and never equal one another under equals. USER_ID_LOWER has the same
     * value as PARAMETER_USER_ID.
     */
    public static final String USER_ID_LOWER = "user_id";
    public static final String USER_ID_CAMEL = "userId";
    /**
     * A path that begins with a slash and carries no scheme or host, like the other request paths
     * in this class, so it becomes a full address only once a base address is put in front of it.
     */
    public static final String USER_DETAIL_REQUEST = "/user/info";
    public static final String DISPLAY_TYPE = "display_type";
    public static final String SEAT_TIP = "seat_tip";
    public static final String UP_SEAT = "up_seat";
    public static final String DOWN_SEAT = "down_seat";
    public static final String BOOM = "boom";
    /**
     * Same value as BOOM, so a received "boom" matches both constants.
     */
    public static final String STATE_BOOM = "boom";
    public static final String THEME = "theme";
    public static final String COUNT = "count";

    public static final String MARK = "mark";
    public static final String NAME_LOWER = "name";
    public static final String AVATAR_LOWER = "avatar";
    public static final String SIGNATURE = "signature";
    public static final String URL_TYPE_DEFAULT = "type_default";
    public static final String URL_TYPE_AUDIO = "type_audio";

    /**
     * Shared and mutable. Both init(Context) and setHttpUrl write it, so readers see the value
     * from whichever of them ran last.
     */
    public static String HTTP_URL = "";
    /**
     * setHttpUrl makes this equal to HTTP_URL. init(Context) sets it only when a stored HTTP_URL
     * was also found, so after init the two can differ.
     */
    public static String AUDIO_HTTP_URL = "";
    /**
     * Format template with two %s slots, filled in order with room id then password. For example,
     * String.format(SHARE_AUDIO_URL, "42", "abc") gives
     * "/share/?roomid=42&type=audio&password=abc". String.format does no URL encoding, so both
     * values go in exactly as given. The field is non-final and can be reassigned.
     */
    public static String SHARE_AUDIO_URL = "/share/?roomid=%s&type=audio&password=%s";

    /**
     * Same value as ROLE_WOLF and WIN_Wolf, so one received string can match an app type, a role
     * and a winner constant.
     */
    public static final String APP_TYPE_WEREWOLF = "werewolf";
    public static final String APP_TYPE_XIAOYU = "xiaoyu";

    /**
     * Width and height pairs for three background sizes. 500 by 500 is square, and 1080 by 1920 is
     * a 9:16 portrait frame. None of them is final, so any code can change a size for every later
     * reader.
     */
    public static int COVER_BACKGROUND_WIDTH = 500;
    public static int COVER_BACKGROUND_HEIGHT = 500;
    public static int LONG_BACKGROUND_WIDTH = 720;
    public static int LONG_BACKGROUND_HEIGHT = 1650;
    public static int DEFAULT_BACKGROUND_WIDTH = 1080;
    public static int DEFAULT_BACKGROUND_HEIGHT = 1920;

    public static final String LEANCLOUD_US = "us";
    public static final String LEANCLOUD_CN = "cn";

    /**
     * These two, like the four node keys below, hold their own constant name as their value.
     */
    public static final String LEANCLOUD_SERVER_API = "LEANCLOUD_SERVER_API";
    public static final String LEANCLOUD_SERVER_RTM = "LEANCLOUD_SERVER_RTM";

    /**
     * The two defaults differ in scheme: https for the API address and wss, WebSocket over TLS,
     * for the RTM address.
     */
    public static final String LEANCLOUD_SERVER_API_DEFAULT = "https://leanapi.intviu.cn";
    public static final String LEANCLOUD_SERVER_RTM_DEFAULT = "wss://leanrtm.intviu.cn";

    /**
     * Capitalised "None", unlike NONE, which is "none". equals treats the two as different
     * strings.
     */
    public static final String LEANCLOUD_SERVER_NONE = "None";

    public static final String LEANCLOUD_NODE = "LEANCLOUD_NODE";
    public static final String LEANCLOUD_NODE_RN = "LEANCLOUD_NODE_RN";
    public static final String LEANCLOUD_NODE_CONFIG = "LEANCLOUD_NODE_CONFIG";
    public static final String LEANCLOUD_NODE_RN_CONFIG = "LEANCLOUD_NODE_RN_CONFIG";

    public static void init() {
    }

    // Restores the stored request URLs; stops at the first one that is missing
    public static void init(Context context) {
        // REQUEST_NAME goes in as the first argument and REQUEST_URL_KEY as the key. The URL has
        // to be stored under that same pair, or this read finds nothing.
        String url = SharePreStoreUtils.getString(Constant.REQUEST_NAME, context, Constant.REQUEST_URL_KEY);
        // A null or empty result returns early and leaves HTTP_URL unchanged, so a value set
        // earlier by setHttpUrl survives.
        if (TextUtils.isEmpty(url)) return;
        Constant.HTTP_URL = url;
        String audioUrl = SharePreStoreUtils.getString(Constant.REQUEST_NAME, context, Constant.REQUEST_AUDIO_URL_KEY);
        // This point is reached only after the main URL was loaded. If the audio URL is missing,
        // AUDIO_HTTP_URL keeps its previous value, which may then not match the newly loaded
        // HTTP_URL.
        if (TextUtils.isEmpty(audioUrl)) return;
        Constant.AUDIO_HTTP_URL = audioUrl;
    }

    /**
     * Points the main and audio URLs at the same address. It only assigns these fields and stores
     * nothing through SharePreStoreUtils, so a later init(Context) can overwrite both with
     * non-empty stored values.
     */
    public static void setHttpUrl(String url) {
        Constant.HTTP_URL = url;
        Constant.AUDIO_HTTP_URL = url;
    }

    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String CHAT_TIME = "CHAT_TIME";
    public static final String CHANGE_PASSWORD = "change_password";
    /**
     * 游戏身份
     */
    public static final String ROLE = "role";
    public static final String ROLE_WOLF = "werewolf";
    public static final String ROLE_PEOPLE = "people";
    public static final String ROLE_SEER = "seer";
    public static final String ROLE_HUNTER = "hunter";
    public static final String ROLE_WITCH = "witch";
    public static final String ROLE_GUARD = "guard";
    public static final String ROLE_CUPID = "cupid";
    public static final String ROLE_MOON_WOLF = "moon_wolf";
    public static final String ROLE_DEVIL_HUNTER = "devil_hunter";
    public static final String ROLE_IDIOT = "idiot";
    public static final String ROLE_WEREWOLF_KING = "werewolf_king";
    public static final String ROLE_BEAUTY = "werewolf_beauty";

    /**
     * socket
     */
    public static final String OLIVE_CHANGE = "olive_changed";
    public static final String ILLEGAL_STATE = "illegal_state";
    //请求成为房主
    public static final String REQUEST_RESET_MASTER = "request_reset_master";
    //拒绝房主请求
    public static final String REJECT_RESET_MASTER = "reject_reset_master";
    //全房间静音
    public static final String MUTE_ALL = "mute_all";
    //主动移除
    public static final String REMOVE = "remove";
    //发言/取消发言
    public static final String SPEAK = "speak";
    //返回大厅
    public static final String LEAVE = "leave";
    //踢出房间
    public static final String KICK_OUT = "kick_out";
    /**
     * Same value as ADD_BLACK. The reverse action, UN_BLACK, is "unblock_user", not "unblock".
     */
    public static final String BLOCK = "block";
    public static final String DIRECTION = "direction";

    public static final String ADD_FRIEND_REQUEST = "/friend/add";
    public static final String PARAMETER_ROOM_ID = "room_id";
    public static final String PING = "ping";
    public static final String TYPE_ENTER_SERVER = "enter_server";
    public static final String TYPE_ADD_FRIEND = "add_friend";
    public static final String TYPE_ENTER = "enter";
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_JOIN = "join";
    /**
     * TYPE_PREPARE and TYPE_UNPREPARE share their values with PREPARE and UNPREPARE further down.
     */
    public static final String TYPE_PREPARE = "prepare";
    public static final String TYPE_UPDATE_MASTER = "update_master";
    public static final String TYPE_UNPREPARE = "unprepare";
    public static final String DROP_MSG = "drop_msg";
    /**
     * 消息接收者
     */
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
    public static final String MESSAGE_CHANNEL = "channel";
    public static final String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";
    public static final String MESSAGE_DEATH = "death";
    public static final String MESSAGE_FRIEND = "friend";
    public static final String MESSAGE_ALL = "all";
    /**
     * The value is "state", so lookups done through MODEL use that key.
     */
    public static final String MODEL = "state";
    public static final String CONVERSATION_TYPE = "conversationType";

    public static final String TEMP_MESSAGE = "temporary_msg";
    public static final String SYSTEM_MSG = "system_msg";
    public static final String BROADCAST_SYSTEM_MSG = "broadcast_system_msg";
    public static final String PLAY_VOICE = "play_voice";
    public static final String SYSTEM_MSG_TYPE_TOAST = "toast";
    public static final String SYSTEM_MSG_TYPE_DIALOG = "dialog";
    public static final String SYSTEM_MSG_TYPE_TEXT = "text";


    /**
     * All four INVITE_TO_ constants and INVITE hold "invite". The value alone never shows which
     * target was chosen, so that information has to travel separately.
     */
    public static final String INVITE_TO_QQ = "invite";
    public static final String INVITE_TO_WEIXIN = "invite";
    public static final String INVITE_TO_WEIXIN_CIRCLE = "invite";
    public static final String INVITE_TO_FRIEND = "invite";

    public static final String REPORT_URL = "/account/report";


    public static final String SHARE = "share";
    /**
     * SHARE_TO_QQ and SHARE_TO_WEIXIN share one value, while SHARE_TO_WEIXIN_CIRCLE has its own.
     * Of the three, only the last can be told apart by value.
     */
    public static final String SHARE_TO_QQ = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN_CIRCLE = "share_to_wxwall";


    /**
     * TYPE_VOTE_RESULT_DEATH equals DEATH and MESSAGE_DEATH, so a "death" string matches all
     * three.
     */
    public static final String TYPE_VOTE_RESULT_EQUAL = "equal";
    public static final String TYPE_VOTE_RESULT_DEATH = "death";
    public static final String TYPE_VOTE_RESULT_NO_DEATH = "no_death";
    public static final String VOTE_RESULT = "vote_result";
    public static final String CHECK = "check";

    /**
     * 游戏
     */
    public static final String SPEECH_DANGER_TIME = "SPEECH_DANGER_TIME";
    public static final String GAMEOVER_WOLF_WIN = "GAMEOVER_WOLF_WIN";
    public static final String GAMEOVER_CUPID_WIN = "GAMEOVER_CUPID_WIN";
    public static final String GAMEOVER_PEOPLE_WIN = "GAMEOVER_PEOPLE_WIN";

    public static final String WAKE_TO_KILL = "wake_to_kill";
    public static final String START = "start";
    public static final String SHERIFF_RESULT = "sheriff_result";
    public static final String LIMIT = "limit";
    public static final String GAMEOVER = "game_over";
    public static final String SEER_CHECK = "seer_check";
    public static final String GAMEOVER_LV = "game_over_lv";
    public static final String SOCKET_SEND_GIFT = "send_gift_v1";
    /**
     * PEER_ID is the key for a single target and PEER_IDS the key for several. The two differ only
     * by a trailing s.
     */
    public static final String SOCKET_SEND_GIFT_PEER_ID = "peer_id";

    public static final String SOCKET_SEND_COUNT_TYPE = "send_count";
    public static final String SOCKET_SEND_GIFT_PEER_IDS = "peer_ids";

    public static final String GET_CARD_LIST = "/wealth/unusedCards";
    /**
     * GIFT_GIFT_TYPE and GIFT_SOUVENIR_TYPE are both "gift_type". GIFT_CARD_TYPE equals the
     * separate CARD_TYPE constant.
     */
    public static final String SOCKET_SEND_GIFT_GIFT_TYPE = "gift_type";
    public static final String SOCKET_SEND_GIFT_CARD_TYPE = "card_type";
    public static final String SOCKET_SEND_GIFT_SOUVENIR_TYPE = "gift_type";

    public static final String SOCKET_SEND_SOUVENIR = "send_gift_card_v1";
    public static final String SOCKET_SEND_SOUVENIR_BY_SEAT = "send_gift_card_to_all_seat";
    public static final String SOCKET_SEND_GIFT_OPEN_LOCK = "open_lock";

    public static final String GET_PET_CARD_LIST = "/wealth/propCards";
    public static final String SOCKET_SEND_CARD = "send_card";
    public static final String SOCKET_SEND_CARD_BY_SEAT = "send_card_to_all_seat";

    public static final String SOCKET_SEND_GIFT_BY_SEAT = "send_gift_to_all_seat";

    /**
     * 礼物类型
     */
    public static final String GIFT_CHAT = "gift";
    public static final String GIFT_TICKET = "ticket";


    public static final String GIFT_IMAGE = "image";
    /**
     * Same values as FROM and TO.
     */
    public static final String GIFT_FROM = "from";
    public static final String GIFT_TO = "to";

    /**
     * 游戏状态--对应各个游戏不同事件
     */
    public static final String SUNSET = "sunset";
    public static final String SPEECH = "speech";
    /**
     * Same value as END_SPEECH further down.
     */
    public static final String ENDSPEECH = "end_speech";
    public static final String SUNUP = "sunup";
    public static final String VOTE = "vote";
    public static final String DEATHINFO = "death_info";
    public static final String DEAD = "dead";
    public static final String SKIPED = "skiped";
    public static final String DURATION = "duration";
    /**
     * 左右移动方向
     */
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    /**
     * 预言家查验
     */
    public static final String CHECKRESULT = "check_result";

    /**
     * 女巫用药
     */
    public static final String KILL_INFO = "kill_info";
    public static final String SAVE_RESULT = "save_result";
    public static final String POISON_RESULT = "poison_result";
    public static final String SAVE = "save";
    public static final String POISON = "poison";
    public static final String CAN_SAVE = "can_save";

    public static final String CAN_SPEAK = "can_speak";
    public static final String DEATH = "death";
    public static final String KILL_RESULT = "kill_result";
    public static final String KILL = "kill";

    public static final String SPEECH_DIRECTION = "speech_direction";
    public static final String SPEECH_DIRECTION_RESULT = "speech_direction_result";

    public static final String LINK = "link";
    public static final String LINK_RESULT = "link_result";
    public static final String TAKEAWAY = "take_away";
    public static final String TAKE_AWAY_RESULT = "take_away_result";
    public static final String CARD_CHECK = "card_check";
    public static final String CARD_CHECK_RESULT = "card_check_result";
    public static final String CARD_TYPE = "card_type";
    public static final String APPLY_ROLE = "apply_role";
    public static final String APPLY_ROLE_RESULT = "apply_role_result";
    public static final String NOT_ENOUGH_CARD = "not_enough_card";
    public static final String NOT_ENOUGH_ROLES = "not_enough_roles";

    /**
     * 游戏守护
     */
    public static final String LAST_PROTECTED = "last_protected";
    public static final String PROTECT_RESULT = "protect_result";
    public static final String PROTECT = "protect";

    /**
     * 自爆
     */
    public static final String BOOM_AWAY = "boom_away";
    public static final String SHOW_EMOTION = "show_emoticon";
    public static final String SHOW_GAME = "show_game_emoticon";
    public static final String BOOM_ABLE = "can_boom";
    public static final String BOOM_STATE = "boom_state";
    public static final String BOOM_AWAY_RESULT = "boom_away_result";
    /**
     * Same value as GAME_CHILD_TYPE.
     */
    public static final String CHILD_TYPE = "child_type";

    public static final String GAME_TYPE = "GAME_TYPE";
    public static final String GAME_TYPE_NORMAL_GUARD = "normal_guard";
    public static final String GAME_TYPE_NORMAL = "normal";
    public static final String GAME_TYPE_AUDIO = "audio";
    public static final String GAME_TYPE_SIMPLE = "simple";
    public static final String GAME_TYPE_PRIVACY = "privacy";
    public static final String GAME_TYPE_PAIR = "pair";
    public static final String GAME_TYPE_CAST = "cast";
    public static final String GAME_TYPE_KTV = "ktv";
    public static final String GAME_TYPE_FLIGHT = "hig_ludo";
    /**
     * The numbered variants are "simple_" plus a count from 6 to 10. So "simple_" + 8 equals
     * GAME_TYPE_SIMPLE_8 under equals, though a string built at runtime need not be the same
     * object under ==.
     */
    public static final String GAME_TYPE_SIMPLE_6 = "simple_6";
    public static final String GAME_TYPE_SIMPLE_7 = "simple_7";
    public static final String GAME_TYPE_SIMPLE_8 = "simple_8";
    public static final String GAME_TYPE_SIMPLE_9 = "simple_9";
    public static final String GAME_TYPE_SIMPLE_10 = "simple_10";
    public static final String GAME_TYPE_PRE_SIMPLE = "pre_simple";
    public static final String GAME_TYPE_PRE_SIMPLE_NEW = "pre_simple_new";
    public static final String GAME_TYPE_HIGH_KING = "high_king";
    public static final String GAME_TYPE_SPY = "undercover";

    public static final String PREPARE = "prepare";
    public static final String UNPREPARE = "unprepare";
    public static final String PREPARE_TIME = "prepare_time";
    /**
     * Camel case, unlike the underscore style of PREPARE_TIME above, and the match is
     * case-sensitive.
     */
    public static final String JOIN_TIME_LIMIT = "joinTimeLimit";
    public static final String HAND_OVER = "hand_over";
    public static final String MSG_ID = "msg_id";
    public static final String ALLOW = "allow";
    public static final String APPLY_RESULT = "apply_result";
    public static final String HAND_OVER_RESULT = "hand_over_result";
    //抽取身份
    public static final String ASSIGNED_ROLE = "assigned_role";
    public static final String SHOW_TIPS = "is_show_prepare_tips";
    //禁言信息
    public static final String USER_CHAT_TYPE = "USER_CHAT_TYPE";
    public static final String INITIATIVE_CHECK = "initiative_check";

    public static final String ACTION = "action";
    public static final String ACTION_CONTINUE = "continue";
    /**
     * Value is mixed case, "action_Robot", so "action_robot" would not match it.
     */
    public static final String ACTION_ROBOT = "action_Robot";

    /**
     * Script identifiers that are matched as whole strings. Each ends in a version suffix such as
     * _v3 or _v4, and changing the suffix gives a different identifier.
     */
    public static final String ROBOT_1 = "script1_1_start_v3";
    public static final String ROBOT_2 = "script1_1_1_v3";
    public static final String ROBOT_3 = "script1_3_1_v3";
    public static final String ROBOT_4 = "script1_3_2_v4";
    public static final String ROBOT_5 = "script1_4_1_v4";
    public static final String ROBOT_7 = "script1_5_1_v3";
    public static final String ROBOT_8 = "script1_5_2_v3";
    public static final String ROBOT_9 = "script1_6_1_v3";

    public static final String POSITIONS = "positions";
    /**
     * Non-final and shared. As an int field it reads 0 until something assigns it, so a real
     * position 0 looks the same as an unset field.
     */
    public static int MASTER_POSITION;
    /**
     * Negative, so it never equals a position counted upward from zero.
     */
    public static final int TEMPORARY_POSITION = -101;

    public static final int MAX_CHAIR = 8;
    public static final String SUNSET_WITH_SEER = "SUNSET_WITH_SEER";
    public static final String SUNSET_WITHOUT_SEER = "SUNSET_WITHOUT_SEER";
    public static final String SUNSET_ONLY_SEER = "SUNSET_ONLY_SEER";
    public static final String SUNSET_NORMAL_PEOPLE = "SUNSET_NORMAL_PEOPLE";

    public static final String USERNAME = "username";
    public static final String HOST = "host";

    /**
     * The number of milliseconds in a second. Scaling a whole-second count by it, for example 5 *
     * SECONDS, gives 5000 milliseconds.
     */
    public static final int SECONDS = 1000;

    /**
     * STATE_BOOM_AWAY equals BOOM_AWAY. STATE_TOKEN_AWAY is "token_away", while TAKEAWAY is
     * "take_away", so the two never match.
     */
    public static final String STATE_ALIVE = "alive";
    public static final String STATE_KILLED = "killed";
    public static final String STATE_POISON = "poisoned";
    public static final String STATE_VOTED = "voted";
    public static final String STATE_LEAVED = "leaved";
    public static final String STATE_BOOM_AWAY = "boom_away";
    public static final String STATE_TOKEN_AWAY = "token_away";
    public static final String STATE_LINKED = "linked";

    public static final String HIG_EMOTION = "hig_emotion";

    /**
     * A bare count. Scaled by SECONDS it becomes 35 * 1000 = 35000.
     */
    public static final int ACTION_CHECK_TIME = 35;

    public static final String SELF_SPEECH = "SELF_SPEECH";
    public static final String SELF_SPEECH_DANGER = "SELF_SPEECH_DANGER";

    public static final String NONE = "none";

    public static final String URL_VOICE_EMOTIONS = "/config/audio_emoticon";

    /**
     * 错误码
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1032 = 1032;
    public static final int BALANCE_NO_ENOUGH = 1039;
    public static final int ERROR_CODE_SAFE_CLOCK_CLOSE = 1302;

    public static final String SPACE_STR = "";

    public static final String LEFT_TIME = "left_time";
    public static final String PLAY_MEDIA = "PLAY_MEDIA";
    public static final String STOP_MEDIA = "STOP_MEDIA";

    public static final String MEDIA_SEER_WOLF = "MEDIA_SEER_WOLF";
    public static final String MEDIA_SEER_WITCH_WOLF = "MEDIA_SEER_WITCH_WOLF";
    public static final String MEDIA_SEER_GUARD_WOLF = "MEDIA_SEER_GUARD_WOLF";
    public static final String MEDIA_SEER_GUARD_WITCH_WOLF = "MEDIA_SEER_GUARD_WITCH_WOLF";

    public static final String CHECK_UPGRADE = "check_upgrade";

    public static final String FORCE_SEAT = "force_seat";
    public static final int NO_RECOGNIZED = 1020;
    public static final String EXPORT = "export";

    public static final String EXPORT_PAY = "export_pay";
    public static final int MAX_RETRY = 20;

    /**
     * Ends with "version=", so the caller appends the version. For example, PUBLIC_SHARE_CASE +
     * "12" ends in "&version=12". The _CN variant differs only in the type value of its query.
     */
    public static final String PUBLIC_SHARE_CASE = "/share_case/get_share_case_from_client_V2?type=werewolf&version=";
    public static final String PUBLIC_SHARE_CASE_CN = "/share_case/get_share_case_from_client_V2?type=kuaiwan&version=";

    public static final int NO_RES = -1;

    public static final String ADD_BLACK = "block";
    public static final String UN_BLACK = "unblock_user";

    public static final String ROOM_PASSWORD = "password";

    public static final String CONTINUE_LOGIN = "CONTINUE_LOGIN";

    /**
     * Scaled by SECONDS this gives 5 * 1000 = 5000.
     */
    public static final int DANGEROUS_TIME = 5;

    public static final int ERROR_CODE_BUY_ERROR = 1001;
    public static final int ERROR_CODE_NOT_ENOUGH_MONEY = 1008;


    public static final String GAME_ACTION = "game_action";
    public static final String PASSWORD = "password";
    public static final String LIKE_ROOM = "like_room";

    public static final String SOUND = "sound";
    /**
     * These values overlap with others: "gift" with GIFT_CHAT, "chat" with TYPE_CHAT, and "all"
     * with MESSAGE_ALL.
     */
    public static final String DROP_MSG_TYPE_SYSTEM = "system";
    public static final String DROP_MSG_TYPE_GIFT = "gift";
    public static final String DROP_MSG_TYPE_CHAT = "chat";
    public static final String DROP_MSG_TYPE_ALL = "all";

    public static final String PREMISSION_KEY = "premission_key";

    public static final String BACKGROUND = "background";

    public static final String MESSAGE = "message";
    public static final String RESTORE_ROOM = "restore_room";
    public static final String UPDATE_BACKGROUND = "update_background";
    public static final String UPDATE_TITLE = "update_title";

    public static final String FRIEND_DELETE = "/friend/delete";
    /**
     * Ends with "friend_id=", so the id is appended; ACCEPT_FRIEND + 7 gives
     * "/friend/accept?friend_id=7". REJECT_FRIEND works the same way, while FRIEND_DELETE carries
     * no query.
     */
    public static final String ACCEPT_FRIEND = "/friend/accept?friend_id=";
    public static final String REJECT_FRIEND = "/friend/reject?friend_id=";
    public static final String FAILED = "failed";
    public static final String SUCCESS = "success";

    public static final String USERS = "users";

    public static final String STAY_TIME = "stay_time";


    public static final String EVENT_USER_START = "EVENT_USER_START";
    public static final String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";
    public static final String EVENT_USER_LEAVE_FROM_WEB = "EVENT_USER_LEAVE_FROM_WEB";
    public static final String EVENT_LEAVE_CHAT = "LEAVE_EVENT_CHAT";
    public static final String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";

    public static final String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";

    public static final int RX_BACK_PRESSURE = 500;

    public static final String EVENT_CHAT = "EVENT_CHAT";

    public static final String APPEND_TIME = "append_time";

    public static final String APPEND_DURATION = "append_duration";

    public static final String APPEND_TIME_RESULT = "append_time_result";

    public static final String GIVE_UP_APPLY = "give_up_apply";

    public static final String RES = "res";

    public static final String RESET_MASTER = "reset_master";

    public static final String RESET_MASTER_RESULT = "reset_master_result";

    public static final String HAND_OVER_MASTER = "handover_master";

    public static final String GET_SOUVENIR_LIST = "/gifts/gift_card/list_v1";
    public static final String END_SPEECH = "end_speech";

    public static final String DOWNLOAD_APK = "download_apk";

    public static final String ENGINE_ORBIT = "orbit";

    public static final String ENGINE_GVOICE = "gvoice";

    public static final String REPORT_CHEAT = "cheat";
    public static final String REPORT_ESCAPE = "escape";
    public static final String REPORT_AD = "ad";
    public static final String REPORT_ABUSE = "abuse";
    public static final String REPORT_SEX = "sex";
    public static final String REPORT_TROUBLE = "trouble";
    public static final String REPORT_GANG_UP = "gang_up";

    public static final String APPLY = "apply";

    public static final int APPLY_DEED = 10001;

    public static final int CHANGE_DEED = 10002;

    public static final String ROOMCOSTTYPE = "roomCostType";

    public static final String SOUND_APPLAUSE = "play_applause";

    /**
     * Unlike its neighbours it is not final, so it can be reassigned. It is also not a
     * compile-time constant and cannot serve as a switch case label.
     */
    public static String REQUEST_FRIEND = "private_room_request_friend";

    /**
     * Level limits are digit strings; Integer.parseInt(LEVEL_LIMIT_30) gives 30. Compared as
     * strings, "0" < "15" < "30" < "50" happens to follow numeric order for these four, but that
     * does not hold in general: "100" sorts before "15".
     */
    public static final String LEVEL_LIMIT_NONE = "0";

    public static final String LEVEL_LIMIT_15 = "15";

    public static final String LEVEL_LIMIT_30 = "30";

    public static final String LEVEL_LIMIT_50 = "50";

    public static final String OBSERVER_JOIN = "observer_join";
    public static final String OBSERVER_LEAVE = "observer_leave";

    public static final int OVER_POSITION = 10086;

    public static final String UPDATE_ROOM_TYPE = "update_room_type";

    public static final String LOCK = "lock";

    public static final String UNLOCK = "unlock";

    public static final String FREE = "free";

    public static final String UNMUTE_SEND = "unmute_send";

    /**
     * init(Context) reads with these three constants. The stored key values drop the _KEY suffix
     * of the constant names, giving "REQUEST_URL" and "REQUEST_AUDIO_URL".
     */
    public static final String REQUEST_NAME = "REQUEST_NAME";

    public static final String REQUEST_URL_KEY = "REQUEST_URL";

    public static final String REQUEST_AUDIO_URL_KEY = "REQUEST_AUDIO_URL";

    public static final String DISPLAY_TYPE_SEAT = "seat";

    public static final String DISPLAY_TYPE_SING = "sing";

    /**
     * Same values as UP_SEAT and DOWN_SEAT.
     */
    public static final String GAME_UP_SEAT = "up_seat";

    public static final String GAME_DOWN_SEAT = "down_seat";

    public static final String GAME_CHILD_TYPE = "child_type";

    public static final String GAME_LEVEL = "level";

    public static final String SUNUP_WITH_SHERIFF = "sunup_sheriff";

    public static final String CALL_TYPE_LANGUAGE = "language";

    public static final String CALL_TYPE_JOY = "joy";

    public static final String CALL_TYPE_GAME = "game";

    public static final String CALL_TYPE_HIGH_LEVEL = "high_level";

    public static final String VOICE_BLACK_LIST = "block_user_list";

    public static final String URI_TASK_DO = "/task/do";
    public static final String URI_APP_UPDATE = "/upgrade";
    public static final String GOOGLE_SUBS_PAY = "/vip/werewolf/active_android";
    public static final String IS_NOPLAY = "/isnoplay";
    public static final String SERVER_GET_LOCATION = "lc";
    public static final String CONFIG_DATA = "config_data";

    /**
     * Values follow "member_" + n + "_speak" for n from 1 to 12, with "self" in place of n for the
     * first one. For example, "member_" + 3 + "_speak" equals MEMBER_3_SPEAK under equals.
     */
    public static final String MEMBER_SELF_SPEAK = "member_self_speak";
    public static final String MEMBER_1_SPEAK = "member_1_speak";
    public static final String MEMBER_2_SPEAK = "member_2_speak";
    public static final String MEMBER_3_SPEAK = "member_3_speak";
    public static final String MEMBER_4_SPEAK = "member_4_speak";
    public static final String MEMBER_5_SPEAK = "member_5_speak";
    public static final String MEMBER_6_SPEAK = "member_6_speak";
    public static final String MEMBER_7_SPEAK = "member_7_speak";
    public static final String MEMBER_8_SPEAK = "member_8_speak";
    public static final String MEMBER_9_SPEAK = "member_9_speak";
    public static final String MEMBER_10_SPEAK = "member_10_speak";
    public static final String MEMBER_11_SPEAK = "member_11_speak";
    public static final String MEMBER_12_SPEAK = "member_12_speak";

    /**
     * Same values as COUNT, TITLE and TYPE.
     */
    public static final String VOICE_COUNT = "count";
    public static final String VOICE_TITLE = "title";
    public static final String VOICE_TITLE_TYPE = "type";

    /**
     * Distinct consecutive ints from 1 to 6, so each one can be an int switch label.
     */
    public static final int TYPE_ENTER_GAME_ADV = 1;
    public static final int TYPE_DIE_ADV = 2;
    public static final int TYPE_AWARD_ADV = 3;
    public static final int TYPE_GAME_OVER_ADV = 4;
    public static final int TYPE_BANNER_ADV = 5;
    public static final int TYPE_DISK_ADV = 6;

    /**
     * Ends with "type=", so an ad type is appended. For example, FACEBOO_ADV_CONFIG +
     * TYPE_BANNER_ADV gives "/config/gg?type=5" through string concatenation of the int.
     */
    public static final String FACEBOO_ADV_CONFIG = "/config/gg?type=";

    public static final String ADV_FAIL = "adv_fail";
    public static final String ADV_FAIL_COUNT = "adv_fail_count";
    public static final String ADV_SUCCESS = "adv_success";
    public static final String ADV_STATUS = "adv_status";

    public static final String ROOM_CODE = "room_code";
    /**
     * VOTE_TYPE_APPLY equals APPLY, VOTE_TYPE_KILL equals KILL, and VOTE_TYPE equals TYPE.
     */
    public static final String VOTE_TYPE_APPLY = "apply";
    public static final String VOTE_TYPE_KILL = "kill";
    public static final String VOTE_TYPE = "type";

    public static final String OPEN_BOX = "open_box";

    public static final String FIGHT_AWAY_RESULT = "fight_away_result";

    /**
     * WIN_Wolf equals ROLE_WOLF and WIN_PEOPELE equals ROLE_PEOPLE, so winner and role strings
     * compare equal.
     */
    public static final String WIN_THIRD = "third_party";
    public static final String WIN_Wolf = "werewolf";
    public static final String WIN_PEOPELE = "people";

    /**
     * The ROB_SING_ values repeat their constant names in upper case.
     */
    public static final String ROB_SING_COME_ON = "ROB_SING_COME_ON";

    public static final String ROB_SING_GO = "ROB_SING_GO";

    public static final String ROB_SING_NEXT = "ROB_SING_NEXT";

    public static final String ROB_SING_FAIL = "ROB_SING_FAIL";

    public static final String ROB_SING_FULL = "ROB_SING_FULL";

    public static final String ROB_SING_NO_ONE = "ROB_SING_NO_ONE";

    public static final String ROB_SING_IN = "ROB_SING_IN";

    public static final String ROB_SING_SUCCEED = "ROB_SING_SUCCEED";

    public static final String UNSPEAK = "unspeak";

    /**
     * Same value as PARAMETER_FRIEND_ID.
     */
    public static final String FRIEND_ID = "friend_id";

    public static final String ALIVES = "alives";

    /**
     * The trailing slash lets a file name be appended directly; CRASH + "a.log" gives
     * "crash/a.log".
     */
    public static final String CRASH = "crash/";

    public static final String CHANGE_USER_STATE = "change_user_state";

    /**
     * Counterpart to MUTE_ALL, whose value is "mute_all".
     */
    public static final String UNMUTE_ALL = "unmute_all";

    public static final String UNACTIVE_WARNING = "unactive_warning";

    public static final String UPDATE_CONFIG = "update_config";

    public static final String WAITING_READY = "waiting_ready";
}
