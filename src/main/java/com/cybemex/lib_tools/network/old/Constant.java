/*
 * Holds the string keys, message type values, relative request paths and integer codes that the
 * networking code shares, all as public static members of one class with no behaviour of its own.
 * Every field except HIG_HTTP_URL is final with a constant initializer, so the compiler copies its
 * value into each class that reads it, and changing a value means recompiling those classes.
 * HIG_HTTP_URL is not final, so readers fetch it at run time and any code may assign it. Several
 * constants hold the same string, which matters wherever values are compared or switched on.
 */
package com.cybemex.lib_tools.network.old;

/**
 * Has only static members and the implicit public no-argument constructor, so an instance carries
 * no state and callers read members through the class name.
 */
public class Constant {

    /**
     * LOGGER and CRASH end with a slash and have no leading one, so they work as prefixes: CRASH +
     * "x" gives "crash/x", while the URI_ paths below start with a slash instead.
     */
    public final static String LOGGER = "logger/";

    public final static String CRASH = "crash/";

    public final static String PING = "ping";

    /**
     * TYPE, VOTE_TYPE, VOICE_TITLE_TYPE and GIFT_TYPE all hold "type", so a map read with any of
     * them finds the same entry.
     */
    public final static String TYPE = "type";

    public final static String APP = "APP";

    public final static String APPEND_DURATION = "append_duration";

    public final static String APPEND_TIME = "append_time";

    public final static String APPEND_TIME_RESULT = "append_time_result";

    /**
     * These TYPE_ values are lowercase with underscores, and String.equals is case-sensitive, so
     * "chat" from a payload matches TYPE_CHAT but never the uppercase EVENT_CHAT or CHAT_MESSAGE.
     */
    public final static String TYPE_ENTER_SERVER = "enter_server";

    public final static String TYPE_ENTER = "enter";

    public final static String TYPE_CHAT = "chat";

    public final static String TYPE_JOIN = "join";

    public final static String TYPE_UPDATE_MASTER = "update_master";

    /**
     * DATA, PASSWORD, CODE and the keys after it are plain lowercase names; ROOM_PASSWORD further
     * down holds the same "password", so the two are interchangeable at run time.
     */
    public final static String DATA = "data";

    public final static String PASSWORD = "password";

    public final static String CODE = "code";

    public final static String MESSAGE = "message";

    public final static String CONTENT = "content";

    public final static String FROM = "from";

    public final static String VOTE = "vote";

    public final static String VOTE_RESULT = "vote_result";

    public final static String SUCCESS = "success";

    public final static String FAILED = "failed";

    /**
     * WIN_Wolf holds the same "werewolf" as APP_TYPE_WEREWOLF and ROLE_WOLF, and WIN_PEOPELE the
     * same "people" as ROLE_PEOPLE, so a switch on a string cannot list both of a pair as separate
     * cases without a duplicate-label compile error.
     */
    public final static String WIN_Wolf = "werewolf";

    public final static String WIN_PEOPELE = "people";

    public final static String WIN_THIRD = "third_party";

    /**
     * Request paths start with a slash, and HIG_HTTP_URL ends without one, so HIG_HTTP_URL +
     * URI_TASK_DO yields exactly one separator between host part and path.
     */
    public final static String URI_APP_UPDATE = "/upgrade";

    public final static String URI_TASK_DO = "/task/do";

    /**
     * PREPARE equals TYPE_PREPARE and UNPREPARE equals TYPE_UNPREPARE, so code comparing against
     * either name of a pair gets the same result.
     */
    public final static String PREPARE = "prepare";

    public final static String UNPREPARE = "unprepare";

    public final static String START = "start";

    public final static String LEAVE = "leave";

    public final static String TYPE_PREPARE = "prepare";

    public final static String TYPE_UNPREPARE = "unprepare";

    /**
     * These uppercase values differ from the lowercase keys later on: "USER_ID".equals("user_id")
     * is false, so USER_ID and USER_ID_LOWER never stand in for each other.
     */
    public final static String USER_ID = "USER_ID";

    public final static String USER_NAME = "USER_NAME";

    public final static String USER_ICON = "USER_ICON";

    /**
     * The int codes in this class (1000, 1001, 1008, 1020, 1032, 1039) are all distinct, so any of
     * them can sit together as case labels in one switch on an int code.
     */
    public final static int ERROR_CODE_NOT_ENOUGH_MONEY = 1008;

    public final static int ERROR_CODE_BUY_ERROR = 1001;

    /**
     * These two names carry their own values, so renaming is needed if a value ever changes, or
     * the name will no longer match what it holds.
     */
    public final static int CODE_1032 = 1032;
    public final static int CODE_1000 = 1000;

    /**
     * APP_TYPE_WEREWOLF shares its value with WIN_Wolf and ROLE_WOLF; only the constant chosen
     * tells a reader which meaning a given comparison intends.
     */
    public static final String APP_TYPE_WEREWOLF = "werewolf";
    public static final String APP_TYPE_XIAOYU = "xiaoyu";


    /**
     * The only non-final field: it is not a compile-time constant, so every read sees whatever
     * value was last assigned, and the first value is set when the class is initialized.
     */
    public static String HIG_HTTP_URL = "http://staging.server.example:9500";

    /**
     * UID, USER_ID_CAMEL and USER_ID_LOWER are three distinct keys ("uid", "userId", "user_id"); a
     * map filled under one of them returns null when read with another.
     */
    public final static String UID = "uid";

    public final static String USER_ID_CAMEL = "userId";

    public final static String USER_ID_LOWER = "user_id";

    public final static String USERS = "users";

    public final static String ALIVES = "alives";

    public final static String POSITIONS = "positions";

    public final static String USERNAME = "username";

    public final static String NAME_LOWER = "name";

    public final static String AVATAR_LOWER = "avatar";

    public final static String SIGNATURE = "signature";

    public final static String THUMBNAIL = "thumbnail";

    /**
     * PARAMETER_USER_ID holds the same "user_id" as USER_ID_LOWER, and PARAMETER_FRIEND_ID the
     * same "friend_id" as FRIEND_ID.
     */
    public final static String PARAMETER_FRIEND_ID = "friend_id";

    public final static String PARAMETER_USER_ID = "user_id";

    public final static String PARAMETER_TITLE = "title";

    public final static String PARAMETER_ROOM_ID = "room_id";


    /**
     * Each EVENT_ value repeats its own name except EVENT_LEAVE_CHAT, whose value is
     * "LEAVE_EVENT_CHAT", so code matching on the name text rather than the constant would miss
     * that one.
     */
    public final static String EVENT_USER_START = "EVENT_USER_START";

    public final static String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";

    public final static String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";

    public final static String EVENT_USER_LEAVE_FROM_WEB = "EVENT_USER_LEAVE_FROM_WEB";

    public final static String EVENT_CHAT = "EVENT_CHAT";

    public final static String EVENT_LEAVE_CHAT = "LEAVE_EVENT_CHAT";

    public final static String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";

    public final static String DIRECTION = "direction";

    public final static String DEST_POSITION = "dest_position";

    public final static String RES = "res";

    /**
     * Joined to a base URL the same way as the URI_ paths, for example HIG_HTTP_URL +
     * USER_DETAIL_REQUEST ends in "/user/info".
     */
    public final static String USER_DETAIL_REQUEST = "/user/info";

    public final static String MESSAGE_TYPE = "MESSAGE_TYPE";

    public final static String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";


    /**
     * For n from 1 to 12, "member_" + n + "_speak" equals exactly one of these twelve values, so a
     * computed key and the matching constant compare equal; MEMBER_SELF_SPEAK follows the same
     * pattern with "self" in place of a number.
     */
    public final static String MEMBER_10_SPEAK = "member_10_speak";

    public final static String MEMBER_11_SPEAK = "member_11_speak";

    public final static String MEMBER_12_SPEAK = "member_12_speak";

    public final static String MEMBER_1_SPEAK = "member_1_speak";

    public final static String MEMBER_2_SPEAK = "member_2_speak";

    public final static String MEMBER_3_SPEAK = "member_3_speak";

    public final static String MEMBER_4_SPEAK = "member_4_speak";

    public final static String MEMBER_5_SPEAK = "member_5_speak";

    public final static String MEMBER_6_SPEAK = "member_6_speak";

    public final static String MEMBER_7_SPEAK = "member_7_speak";

    public final static String MEMBER_8_SPEAK = "member_8_speak";

    public final static String MEMBER_9_SPEAK = "member_9_speak";

    public final static String MEMBER_SELF_SPEAK = "member_self_speak";

    /**
     * END_SPEECH and ENDSPEECH both hold "end_speech"; SELF_SPEECH is uppercase and so never
     * equals SPEECH.
     */
    public final static String SPEECH = "speech";

    public final static String END_SPEECH = "end_speech";

    public final static String SELF_SPEECH = "SELF_SPEECH";

    public final static String SELF_SPEECH_DANGER = "SELF_SPEECH_DANGER";


    /**
     * Lowercase room operation values in the same style as the TYPE_ values above.
     */
    public final static String RESET_MASTER = "reset_master";

    public final static String UPDATE_CONFIG = "update_config";

    public final static String UPDATE_BACKGROUND = "update_background";

    public final static String LIKE_ROOM = "like_room";

    public final static String UPDATE_ROOM_TYPE = "update_room_type";

    /**
     * These keys are uppercase, unlike the lowercase payload keys, so they stay distinct from any
     * lowercase key of similar name.
     */
    public final static String MINI_GAME_TYPE = "MINI_GAME_TYPE";

    public final static String MINI_GAME_NAME = "MINI_GAME_NAME";

    public final static String MINI_GAME_ICON = "MINI_GAME_ICON";

    public final static String MINI_COUNTDOWN_TIME = "MINI_COUNTDOWN_TIME";

    public final static String PRIVACY_COUNTDOWN_TIME = "PRIVACY_COUNTDOWN_TIME";

    public final static String SPEECH_DANGER_TIME = "SPEECH_DANGER_TIME";

    /**
     * Result values here follow the action value plus "_result", as with kill/KILL_RESULT,
     * save/SAVE_RESULT, vote/VOTE_RESULT and check/CHECKRESULT, so pairs can be matched by that
     * suffix.
     */
    public static final String SPEECH_DIRECTION = "speech_direction";

    public static final String SPEECH_DIRECTION_RESULT = "speech_direction_result";


    public static final String UPDATE_TITLE = "update_title";


    public final static String ALLOW = "allow";

    public final static String THEME = "theme";

    public final static String PREPARE_TIME = "prepare_time";

    public final static String DURATION = "duration";

    /**
     * Levels are stored as digit strings, so numeric checks need parsing:
     * Integer.parseInt(LEVEL_LIMIT_30) gives 30, and LEVEL_LIMIT_NONE parses to 0.
     */
    public final static String LEVEL_LIMIT_NONE = "0";

    public final static String LEVEL_LIMIT_30 = "30";

    public final static String LEVEL_LIMIT_50 = "50";

    public final static String LEVEL_LIMIT_15 = "15";

    public final static String STAY_TIME = "stay_time";

    public final static String TITLE = "title";

    /**
     * GAME_TYPE is an uppercase key, while the GAME_TYPE_ values under it are lowercase strings.
     */
    public final static String GAME_TYPE = "GAME_TYPE";

    public final static String GAME_TYPE_PRE_SIMPLE = "pre_simple";

    public final static String GAME_TYPE_PRE_SIMPLE_NEW = "pre_simple_new";

    public final static String GAME_TYPE_SIMPLE = "simple";

    /**
     * The sized variants follow "simple_" + n for n from 6 to 10, so "simple_" + 8 equals
     * GAME_TYPE_SIMPLE_8.
     */
    public final static String GAME_TYPE_SIMPLE_10 = "simple_10";

    public final static String GAME_TYPE_SIMPLE_9 = "simple_9";

    public final static String GAME_TYPE_SIMPLE_8 = "simple_8";

    public final static String GAME_TYPE_SIMPLE_7 = "simple_7";

    public final static String GAME_TYPE_SIMPLE_6 = "simple_6";

    public final static String GAME_TYPE_NORMAL = "normal";

    public final static String GAME_TYPE_NORMAL_GUARD = "normal_guard";

    public final static String GAME_TYPE_PRIVACY = "privacy";

    public final static String GAME_TYPE_PAIR = "pair";

    public final static String GAME_TYPE_KTV = "ktv";

    public final static String GAME_TYPE_HIGH_KING = "high_king";

    public final static String GAME_TYPE_AUDIO = "audio";

    /**
     * The value of GAME_TYPE_SPY is "undercover", not a form of its name, so text searches for the
     * name will not find it in payloads.
     */
    public final static String GAME_TYPE_SPY = "undercover";

    public final static String BACKGROUND = "background";

    public final static String CAN_SAVE = "can_save";

    /**
     * DAYINDEX has no underscore in its name but "day_index" as its value.
     */
    public final static String DAYINDEX = "day_index";

    public final static String HOST = "host";

    public final static String ENDSPEECH = "end_speech";

    /**
     * SUNSET, SUNUP and SUNUP_WITH_SHERIFF are lowercase, while the SUNSET_ variants further down
     * are uppercase and never equal them.
     */
    public final static String SUNSET = "sunset";

    public final static String SUNUP = "sunup";

    public final static String SUNUP_WITH_SHERIFF = "sunup_sheriff";

    public final static String GAMEOVER = "game_over";

    public final static String COUNT = "count";

    public final static String CONFIG_DATA = "config_data";

    public static final String ROOM_PASSWORD = "password";

    /**
     * MESSAGE_CHANNEL is the key and MESSAGE_ALL or MESSAGE_DEATH its values; "death" is also held
     * by TYPE_VOTE_RESULT_DEATH and DEATH.
     */
    public final static String MESSAGE_CHANNEL = "channel";

    public final static String MESSAGE_ALL = "all";

    public final static String MESSAGE_DEATH = "death";

    public final static String TEMP_MESSAGE = "temporary_msg";

    /**
     * Same "kill" value as KILL, just as VOTE_TYPE_APPLY and APPLY both hold "apply".
     */
    public final static String VOTE_TYPE_KILL = "kill";

    /**
     * The three vote result values ("death", "no_death", "equal") are distinct from each other, so
     * one switch can tell them apart.
     */
    public final static String TYPE_VOTE_RESULT_DEATH = "death";

    public final static String TYPE_VOTE_RESULT_NO_DEATH = "no_death";

    public final static String TYPE_VOTE_RESULT_EQUAL = "equal";

    public final static String MSG = "msg";


    public final static String IS_FRIEND = "IS_FRIEND";

    public final static String IS_SINGLE_CHAT = "IS_SINGLE_CHAT";

    public final static String CHAT_TIME = "CHAT_TIME";

    public final static String DEAD = "dead";

    public final static String SKIPED = "skiped";

    public final static String EXPORT = "export";

    /**
     * Declared out of numeric order, but the six values 1 to 6 are distinct, so each can be its
     * own switch case.
     */
    public final static int TYPE_DIE_ADV = 2;

    public final static int TYPE_GAME_OVER_ADV = 4;

    public final static int TYPE_AWARD_ADV = 3;

    public final static int TYPE_ENTER_GAME_ADV = 1;

    public final static int TYPE_BANNER_ADV = 5;

    public final static int TYPE_DISK_ADV = 6;

    /**
     * Lowercase keys for the TYPE_..._ADV codes above.
     */
    public final static String ADV_FAIL = "adv_fail";

    public final static String ADV_FAIL_COUNT = "adv_fail_count";

    public final static String ADV_SUCCESS = "adv_success";

    public final static String ADV_STATUS = "adv_status";

    /**
     * Four distinct lowercase values used under one call type.
     */
    public final static String CALL_TYPE_GAME = "game";
    public final static String CALL_TYPE_LANGUAGE = "language";
    public final static String CALL_TYPE_HIGH_LEVEL = "high_level";
    public final static String CALL_TYPE_JOY = "joy";
    /**
     * Reset-master values: REQUEST_RESET_MASTER and REJECT_RESET_MASTER differ from RESET_MASTER,
     * and RESET_MASTER_RESULT is RESET_MASTER plus "_result".
     */
    public final static String REQUEST_RESET_MASTER = "request_reset_master";
    public final static String REJECT_RESET_MASTER = "reject_reset_master";
    public final static String RESET_MASTER_RESULT = "reset_master_result";
    public final static String SHERIFF_RESULT = "sheriff_result";
    public final static String HAND_OVER_RESULT = "hand_over_result";
    public final static String ACTION_CONTINUE = "continue";
    public final static String MARK = "mark";
    public final static String APPLY = "apply";
    public final static String APPLY_ROLE = "apply_role";
    public final static String APPLY_ROLE_RESULT = "apply_role_result";
    public final static String SHOW_EMOTION = "show_emoticon";
    public final static String HIG_EMOTION = "hig_emotion";
    public final static String SHOW_GAME = "show_game_emoticon";
    /**
     * TEMPORARY_POSITION is below zero and OVER_POSITION is far above MAX_CHAIR, so neither equals
     * MASTER_POSITION or any value from 0 to MAX_CHAIR.
     */
    public static final int TEMPORARY_POSITION = -101;
    public static final int OVER_POSITION = 10086;
    public static final int MAX_CHAIR = 8;
    /**
     * MAX_RETRY (20) and MAX_RETRY_COUNT (3) are separate limits; swapping them changes a bound
     * more than sixfold.
     */
    public static final int MAX_RETRY = 20;
    public static final int MAX_RETRY_COUNT = 3;
    public static final int RX_BACK_PRESSURE = 500;
    /**
     * Scales whole counts such as ACTION_CHECK_TIME into thousands: 35 * SECONDS is 35000, well
     * inside int range.
     */
    public static final int SECONDS = 1000;
    public final static String URL = "url";
    /**
     * VOICE_COUNT, VOICE_TITLE and VOICE_TITLE_TYPE equal COUNT, TITLE and TYPE, so the voice keys
     * and general keys read the same map entries.
     */
    public final static String VOICE_COUNT = "count";
    public final static String VOICE_TITLE = "title";
    public final static String VOICE_TITLE_TYPE = "type";
    public final static String EMPTY = "";
    public final static String SPACE_STR = "";
    public final static String CHAT_MESSAGE = "CHAT_MESSAGE";
    public final static String KILL = "kill";
    public final static String VOTE_TYPE_APPLY = "apply";
    /**
     * Equal to TYPE and GIFT_TYPE.
     */
    public final static String VOTE_TYPE = "type";
    /**
     * Role values; ROLE_WOLF equals WIN_Wolf and APP_TYPE_WEREWOLF, and ROLE_WEREWOLF_KING below
     * is a separate value.
     */
    public final static String ROLE_WOLF = "werewolf";
    public final static String ROLE_CUPID = "cupid";
    public final static String ROLE_SEER = "seer";
    public final static String ROLE_WITCH = "witch";
    public final static String ROLE_GUARD = "guard";
    public final static String ROLE_HUNTER = "hunter";
    public final static String SERVER_GET_LOCATION = "lc";
    /**
     * Same "friend_id" as PARAMETER_FRIEND_ID.
     */
    public final static String FRIEND_ID = "friend_id";
    public final static String ADD_FRIEND_REQUEST = "/friend/add";
    /**
     * These two paths end in "friend_id=", so the id is appended directly: ACCEPT_FRIEND + "42"
     * gives "/friend/accept?friend_id=42".
     */
    public final static String ACCEPT_FRIEND = "/friend/accept?friend_id=";
    public final static String REJECT_FRIEND = "/friend/reject?friend_id=";
    public final static String FRIEND_DELETE = "/friend/delete";
    /**
     * REPORT_URL is the path; the REPORT_ values after it are seven distinct lowercase reasons.
     */
    public final static String REPORT_URL = "/account/report";
    public final static String REPORT_ABUSE = "abuse";
    public final static String REPORT_AD = "ad";
    public final static String REPORT_CHEAT = "cheat";
    public final static String REPORT_ESCAPE = "escape";
    public final static String REPORT_GANG_UP = "gang_up";
    public final static String REPORT_SEX = "sex";
    public final static String REPORT_TROUBLE = "trouble";
    /**
     * Two distinct engine values.
     */
    public final static String ENGINE_GVOICE = "gvoice";
    public final static String ENGINE_ORBIT = "orbit";
    public final static String TO = "to";
    /**
     * Uppercase keys, distinct from the lowercase "room_id" of PARAMETER_ROOM_ID.
     */
    public final static String ROOM_ID = "ROOM_ID";
    public final static String INTENT = "INTENT";
    public final static String POSITION = "position";
    public final static String LAST_PROTECTED = "last_protected";
    public final static String KILL_RESULT = "kill_result";
    public final static String SAVE = "save";
    public final static String SAVE_RESULT = "save_result";
    public final static String ROLE_WEREWOLF_KING = "werewolf_king";
    public final static String ROLE_PEOPLE = "people";
    /**
     * Four distinct uppercase values, never equal to the lowercase SUNSET.
     */
    public final static String SUNSET_ONLY_SEER = "SUNSET_ONLY_SEER";
    public final static String SUNSET_WITH_SEER = "SUNSET_WITH_SEER";
    public final static String SUNSET_WITHOUT_SEER = "SUNSET_WITHOUT_SEER";
    public final static String SUNSET_NORMAL_PEOPLE = "SUNSET_NORMAL_PEOPLE";
    /**
     * STATE_BOOM equals BOOM and STATE_BOOM_AWAY equals BOOM_AWAY, but STATE_POISON is "poisoned"
     * while POISON is "poison", so those two do not match.
     */
    public final static String STATE_ALIVE = "alive";
    public final static String STATE_KILLED = "killed";
    public final static String STATE_VOTED = "voted";
    public final static String STATE_BOOM = "boom";
    public final static String STATE_BOOM_AWAY = "boom_away";
    public final static String STATE_TOKEN_AWAY = "token_away";
    public final static String STATE_POISON = "poisoned";
    public final static String STATE_LEAVED = "leaved";
    public final static String STATE_LINKED = "linked";
    public final static String BOOM = "boom";
    public final static String BOOM_ABLE = "can_boom";
    public final static String BOOM_STATE = "boom_state";
    public final static String POISON = "poison";
    /**
     * POISON_RESULT and LINK_RESULT follow the action plus "_result" pattern, as do
     * TAKE_AWAY_RESULT with TAKEAWAY and BOOM_AWAY_RESULT with BOOM_AWAY.
     */
    public final static String POISON_RESULT = "poison_result";
    public final static String LINK = "link";
    public final static String LINK_RESULT = "link_result";
    public final static String CHECK = "check";
    public final static String FIGHT_AWAY_RESULT = "fight_away_result";
    public final static String TAKEAWAY = "take_away";
    public final static String HAND_OVER = "hand_over";
    public final static String TAKE_AWAY_RESULT = "take_away_result";
    public final static String BOOM_AWAY = "boom_away";
    public final static String BOOM_AWAY_RESULT = "boom_away_result";
    public final static String WAKE_TO_KILL = "wake_to_kill";
    /**
     * Uppercase outcome values, distinct from the lowercase GAMEOVER value "game_over".
     */
    public final static String GAMEOVER_PEOPLE_WIN = "GAMEOVER_PEOPLE_WIN";
    public final static String GAMEOVER_WOLF_WIN = "GAMEOVER_WOLF_WIN";
    public final static String GAMEOVER_CUPID_WIN = "GAMEOVER_CUPID_WIN";
    /**
     * Distinct lowercase values for speaking and muting; UNMUTE_ALL further down is a separate
     * value.
     */
    public final static String CAN_SPEAK = "can_speak";
    public final static String UNMUTE_SEND = "unmute_send";
    public final static String MUTE_ALL = "mute_all";
    public final static String LEFT = "left";
    public final static String RIGHT = "right";
    public final static String ILLEGAL_STATE = "illegal_state";
    public final static String KICK_OUT = "kick_out";
    /**
     * The value of MODEL is "state", so the key sent or read under this constant is "state".
     */
    public final static String ROLE = "role";
    public final static String MODEL = "state";
    /**
     * Two distinct values; URL_VOICE_EMOTIONS is a path starting with a slash.
     */
    public final static String URL_TYPE_AUDIO = "type_audio";
    public final static String URL_TYPE_DEFAULT = "type_default";
    public final static String URL_VOICE_EMOTIONS = "/config/audio_emoticon";
    /**
     * CONVERSATION_TYPE uses camel case ("conversationType") unlike the uppercase keys around it.
     */
    public final static String IS_FAMILY_CONVERSATION = "IS_FAMILY_CONVERSATION";
    public final static String CHILD_TYPE = "child_type";
    public final static String CONVERSATION_ID = "CONVERSATION_ID";
    public final static String TYPE_ADD_FRIEND = "add_friend";
    public final static String CONVERSATION_TYPE = "conversationType";
    /**
     * Another relative path starting with a slash.
     */
    public static final String IS_NOPLAY = "/isnoplay";
    public static final String PREMISSION_KEY = "premission_key";
    /**
     * MSG_TYPE is the key, with MSG_TYPE_FAMILY and MSG_TYPE_SINGLE as its two uppercase values.
     */
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String MSG_TYPE_FAMILY = "FAMILY";
    public static final String MSG_TYPE_SINGLE = "SINGLE";
    public static final String GIVE_UP_APPLY = "give_up_apply";
    public static final String LEFT_TIME = "left_time";
    public static final String APPLY_RESULT = "apply_result";
    public static final String UNMUTE_ALL = "unmute_all";
    /**
     * DROP_MSG_TYPE_ALL equals MESSAGE_ALL, DROP_MSG_TYPE_CHAT equals TYPE_CHAT, and
     * DROP_MSG_TYPE_GIFT equals GIFT_CHAT.
     */
    public static final String DROP_MSG = "drop_msg";
    public static final String DROP_MSG_TYPE_ALL = "all";
    public static final String DROP_MSG_TYPE_GIFT = "gift";
    public static final String DROP_MSG_TYPE_CHAT = "chat";
    public static final String DROP_MSG_TYPE_SYSTEM = "system";
    /**
     * SYSTEM_MSG_TYPE_ values are three distinct lowercase strings.
     */
    public static final String SYSTEM_MSG = "system_msg";
    public static final String SYSTEM_MSG_TYPE_DIALOG = "dialog";
    public static final String SYSTEM_MSG_TYPE_TEXT = "text";
    public static final String SYSTEM_MSG_TYPE_TOAST = "toast";
    public static final String BROADCAST_SYSTEM_MSG = "broadcast_system_msg";


    /**
     * SOCKET_SEND_GIFT_GIFT_TYPE and SOCKET_SEND_GIFT_SOUVENIR_TYPE both hold "gift_type", and
     * SOCKET_SEND_GIFT_CARD_TYPE equals CARD_TYPE.
     */
    public static final String SOCKET_SEND_SOUVENIR = "send_gift_card_v1";
    public static final String SOCKET_SEND_CARD = "send_card";
    public static final String SOCKET_SEND_COUNT_TYPE = "send_count";
    public static final String SOCKET_SEND_GIFT_CARD_TYPE = "card_type";
    public static final String SOCKET_SEND_GIFT_GIFT_TYPE = "gift_type";
    public static final String SOCKET_SEND_GIFT_SOUVENIR_TYPE = "gift_type";
    public static final String SOCKET_SEND_GIFT_PEER_ID = "peer_id";

    public static final String SHARE = "share";
    public static final String INVITE = "invite";
    /**
     * Both paths end in "version=", so callers append the version string directly to the constant.
     */
    public static final String PUBLIC_SHARE_CASE = "/share_case/get_share_case_from_client_V2?type=werewolf&version=";
    public static final String PUBLIC_SHARE_CASE_CN = "/share_case/get_share_case_from_client_V2?type=kuaiwan&version=";
    public static final String GAME_LEVEL = "level";
    /**
     * GIFT_TO and GIFT_FROM equal TO and FROM, while GIFT_NAME and the GIFT_REBATE keys are
     * uppercase.
     */
    public final static String GIFT_TO = "to";
    public final static String GIFT_FROM = "from";
    public final static String GIFT_TICKET = "ticket";
    public final static String GIFT_TYPE = "type";
    public final static String GIFT_IMAGE = "image";
    public final static String GIFT_NAME = "GIFT_NAME";
    public final static String GIFT_REBATE = "GIFT_REBATE";
    public final static String GIFT_REBATE_DATA = "GIFT_REBATE_DATA";
    public final static String GIFT_CHAT = "gift";
    public static final String MSG_ID = "msg_id";
    public static final String KILL_INFO = "kill_info";
    public static final String ROOM_CODE = "room_code";
    /**
     * Zero, inside the range bounded by MAX_CHAIR and so distinct from TEMPORARY_POSITION and
     * OVER_POSITION.
     */
    public static final int MASTER_POSITION = 0;
    /**
     * These four are uppercase key names; the two-letter region values below are lowercase.
     */
    public static final String LEANCLOUD_NODE = "LEANCLOUD_NODE";
    public static final String LEANCLOUD_NODE_RN = "LEANCLOUD_NODE_RN";
    public static final String LEANCLOUD_NODE_CONFIG = "LEANCLOUD_NODE_CONFIG";
    public static final String LEANCLOUD_NODE_RN_CONFIG = "LEANCLOUD_NODE_RN_CONFIG";
    public final static String LEANCLOUD_CN = "cn";
    public final static String LEANCLOUD_US = "us";
    /**
     * Capitalised "None" differs from NONE ("none"), so the two never compare equal.
     */
    public static final String LEANCLOUD_SERVER_NONE = "None";
    public static final String LEANCLOUD_SERVER_RTM = "LEANCLOUD_SERVER_RTM";
    public static final String LEANCLOUD_SERVER_RTM_DEFAULT = "wss://rtm.server.example";
    public static final String LEANCLOUD_SERVER_API = "LEANCLOUD_SERVER_API";
    public static final String LEANCLOUD_SERVER_API_DEFAULT = "https://api.server.example";
    /**
     * Declared long, so arithmetic with them stays in long without a cast.
     */
    public static final long LOADING_DURATION = 5000;
    public static final long LOADING_DELAY = 2000;
    public static final String CONTINUE_LOGIN = "CONTINUE_LOGIN";
    /**
     * Ends in "type=", so the type string is appended directly after it.
     */
    public static final String FACEBOO_ADV_CONFIG = "/config/gg?type=";
    public static final String ACTION_ROBOT = "action_Robot";
    /**
     * All four INVITE_TO_ values equal INVITE, and two of the SHARE_TO_ values are identical, so a
     * switch can list only one constant from each equal group.
     */
    public static final String INVITE_TO_FRIEND = "invite";
    public static final String INVITE_TO_QQ = "invite";
    public static final String INVITE_TO_WEIXIN = "invite";
    public static final String INVITE_TO_WEIXIN_CIRCLE = "invite";
    public static final String SHARE_TO_QQ = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN = "share_to_weixin_qq";
    public static final String SHARE_TO_WEIXIN_CIRCLE = "share_to_wxwall";
    public final static String ASSIGNED_ROLE = "assigned_role";
    public final static String NOT_ENOUGH_ROLES = "not_enough_roles";
    public final static String RESTORE_ROOM = "restore_room";
    public final static String PROTECT = "protect";
    public final static String PROTECT_RESULT = "protect_result";
    public final static String CHECK_UPGRADE = "check_upgrade";
    /**
     * Eight distinct script values.
     */
    public final static String ROBOT_1 = "script1_1_start_v3";
    public final static String ROBOT_2 = "script1_1_1_v3";
    public final static String ROBOT_3 = "script1_3_1_v3";
    public final static String ROBOT_4 = "script1_3_2_v4";
    public final static String ROBOT_5 = "script1_4_1_v4";
    public final static String ROBOT_7 = "script1_5_1_v3";
    public final static String ROBOT_8 = "script1_5_2_v3";
    public final static String ROBOT_9 = "script1_6_1_v3";
    /**
     * Another distinct int code; BALANCE_NO_ENOUGH below is one as well.
     */
    public final static int NO_RECOGNIZED = 1020;
    public final static String CARD_CHECK = "card_check";
    public final static String CARD_CHECK_RESULT = "card_check_result";
    public final static String SEER_CHECK = "seer_check";
    public final static String NOT_ENOUGH_CARD = "not_enough_card";
    public final static String DOWNLOAD_APK = "download_apk";
    public final static String USER_CHAT_TYPE = "USER_CHAT_TYPE";
    /**
     * Two distinct seat values.
     */
    public final static String GAME_UP_SEAT = "up_seat";
    public final static String GAME_DOWN_SEAT = "down_seat";
    public static final String LIMIT = "limit";
    public static final String JOIN_TIME_LIMIT = "joinTimeLimit";
    public static final String INITIATIVE_CHECK = "initiative_check";
    public final static int BALANCE_NO_ENOUGH = 1039;
    public final static String PLAY_VOICE = "play_voice";
    public final static String APPREOVE_FRIEND = "APPREOVE_FRIEND";
    //获取礼物卡互赠list列表
    public final static String GET_CARD_LIST = "/wealth/unusedCards";
    //获取礼物纪念品互赠List列表
    public final static String GET_SOUVENIR_LIST = "/gifts/gift_card/list_v1";
    /**
     * Same "card_type" as SOCKET_SEND_GIFT_CARD_TYPE.
     */
    public final static String CARD_TYPE = "card_type";
    /**
     * 35 * SECONDS gives 35000.
     */
    public static final int ACTION_CHECK_TIME = 35;
    /**
     * Four distinct uppercase values.
     */
    public static final String MEDIA_SEER_GUARD_WITCH_WOLF = "MEDIA_SEER_GUARD_WITCH_WOLF";
    public static final String MEDIA_SEER_GUARD_WOLF = "MEDIA_SEER_GUARD_WOLF";
    public static final String MEDIA_SEER_WITCH_WOLF = "MEDIA_SEER_WITCH_WOLF";
    public static final String MEDIA_SEER_WOLF = "MEDIA_SEER_WOLF";
    /**
     * SOUND is a key, SOUND_APPLAUSE a distinct value.
     */
    public static final String SOUND = "sound";
    public static final String SOUND_APPLAUSE = "play_applause";
    public static final String NONE = "none";
    public static final String FREE = "free";
    public static final String OLIVE_CHANGE = "olive_changed";
    /**
     * DISPLAY_TYPE is the key and DISPLAY_TYPE_SING or DISPLAY_TYPE_SEAT its two values.
     */
    public static final String DISPLAY_TYPE = "display_type";
    public static final String DISPLAY_TYPE_SING = "sing";
    public static final String DISPLAY_TYPE_SEAT = "seat";
    public static final String READ = "READ";
    public static final String REMOVE = "remove";
    public static final String LOCK = "lock";
    public static final String UNLOCK = "unlock";

    /**
     * ADD_BLACK and BLOCK both hold "block", while UN_BLACK holds "unblock_user", not "unblock".
     */
    public static final String VOICE_BLACK_LIST = "block_user_list";
    public static final String ADD_BLACK = "block";
    public static final String BLOCK = "block";
    public static final String UN_BLACK = "unblock_user";

    public static final String BLACK_MARKET = "black_marketeers";
    public static final String OPEN_BOX = "open_box";
    public static final String CHECKRESULT = "check_result";

    /**
     * Same "death" as MESSAGE_DEATH and TYPE_VOTE_RESULT_DEATH.
     */
    public static final String DEATH = "death";
    public static final String DEATHINFO = "death_info";
    public static final String WAITING_READY = "waiting_ready";
    public static final String SEAT_TIP = "seat_tip";
    public static final String USER_SEX = "USER_SEX";
    public static final String UNACTIVE_WARNING = "unactive_warning";

    /**
     * Negative, so it cannot equal any index counted from zero.
     */
    public static final int NO_RES = -1;

    /**
     * Relative paths joined to a base URL like the others.
     */
    public static final String GOOGLE_PAY = "/avatar/pay/google";
    public static final String GOOGLE_SUBS_PAY = "/vip/werewolf/active_android";
    public static final String EXPORT_PAY = "export_pay";
    /**
     * 5 * SECONDS gives 5000.
     */
    public static final int DANGEROUS_TIME = 5;
    public static final String ID = "id";

    /**
     * Invoking any static method of the class triggers its initialization, which is when
     * HIG_HTTP_URL receives its first value; the body itself does nothing.
     */
    public static void init(){
    }
}
