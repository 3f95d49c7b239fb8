/*
 * Collects the shared constants of the voice-room code: string keys and command names, request
 * paths, numeric status and error codes, seat positions, limits and single-bit flags. Every field
 * of a Java interface is implicitly public, static and final, so other classes read these as
 * VoiceConstants.NAME or, by implementing the interface, by bare name. Each field here is a
 * primitive or String set from a literal, so it is a compile-time constant that the compiler
 * copies into every class that reads it; a changed value reaches those classes only when they are
 * recompiled. Several distinct names hold one identical value, which matters wherever a received
 * value is matched back to a name.
 */
package com.cybemex.lib_common.old;

/**
 * Declares no methods, so implementing it adds only names to a class; a field of the same name
 * declared in an implementing class hides the constant here.
 */
public interface VoiceConstants {
    String GET_ROOM_USER_LIST = "get_room_user_list";
    String ROOM_USER_LIST = "room_user_list";
    String UP_SEAT = "up_seat";
    String USERS = "users";
    String USER_ID = "USER_ID";//我的id
    String USERNAME = "username";//我的名字
    String USER_ICON = "USER_ICON";
    String USER_NAME = "USER_NAME";

    String ROOM_CODE = "room_code";
    String START = "start";
    String CODE = "code";
    /**
     * Set to -1, which lies outside the range of any zero-based index, so it cannot be mistaken
     * for a real position or resource index.
     */
    int NO_RES = -1;
    String ROOM_SMALL_GAME_KEY = "isFirst";
    String ROOM_SMALL_GAME = "room_small_game";
    String ID = "id";
    String UID = "uid";
    String TYPE = "type";
    String MIC = "mic";
    String RES = "res";
    String DIRECTION = "direction";
    String DICE = "dice";
    String PREMISSION_KEY = "premission_key";
    /**
     * Unlike the keys around it this value begins with a slash, in the same form as the path
     * strings further down such as GET_TOPIC_LIST.
     */
    String IS_NOPLAY = "/isnoplay";
    String CONTINUE_LOGIN = "CONTINUE_LOGIN";

    /**
     * String.equals is case-sensitive, so "user_id" here and "USER_ID" in USER_ID are two separate
     * keys; PARAMETER_USER_ID holds the same string as this one.
     */
    String USER_ID_LOWER = "user_id";
    String NAME_LOWER = "name";
    String AVATAR_LOWER = "avatar";
    String MEDIA_SEER_GUARD_WOLF = "MEDIA_SEER_GUARD_WOLF";
    String MEDIA_SEER_WITCH_WOLF = "MEDIA_SEER_WITCH_WOLF";
    String MEDIA_SEER_WOLF = "MEDIA_SEER_WOLF";
    String MEDIA_SEER_GUARD_WITCH_WOLF = "MEDIA_SEER_GUARD_WITCH_WOLF";

    String MODEL = "state";
    String START_SONG = "start_song";
    String STOP_SONG = "stop_song";
    String MSG = "msg";
    String PASSWORD = "password";
    String ENABLE_AUTO_SING = "enable_auto_sing";
    String LEFT_TIME = "left_time";
    String PREPARE_TIME = "prepare_time";
    String POSITION = "position";

    String GET_TOPIC_LIST = "/config/audio";
    String CONFIG_DATA = "config_data";
    /**
     * Holds the same string as PASSWORD, so either name matches the same key.
     */
    String ROOM_PASSWORD = "password";

    /**
     * Room-type strings overlap other groups: VOICE_ROOM_TYPE_GAME equals CALL_TYPE_GAME,
     * VOICE_ROOM_TYPE_CHAT equals TYPE_CHAT and RIGHT_CHAT, and VOICE_ROOM_TYPE_SPY equals
     * SPY_TAG, so a string alone does not tell which group it belongs to.
     */
    String VOICE_ROOM_TYPE_GAME = "game";
    String VOICE_ROOM_TYPE_SING = "sing";
    String VOICE_ROOM_TYPE_CHAT = "chat";
    String VOICE_ROOM_TYPE_SPY = "undercover";
    String VOICE_ROOM_TYPE_LOVE = "love";
    String VOICE_ROOM_TYPE_FATE = "fate";
    String VOICE_ROOM_TYPE_SEEK = "seek";
    String VOICE_ROOM_TYPE_MERRY = "merry";

    /**
     * All four hold "invite", as do INVITE_UP_SEAT and INVITE, so a received value cannot be told
     * apart among them; a switch on a String may carry only one of them as a case label, since a
     * second equal label is a compile error.
     */
    String INVITE_TO_WEIXIN = "invite";
    String INVITE_TO_QQ = "invite";
    String INVITE_TO_FRIEND = "invite";
    String INVITE_TO_WEIXIN_CIRCLE = "invite";

    /**
     * The first two are equal strings while the third differs, so only the third can be
     * distinguished by value.
     */
    String SHARE_TO_WEIXIN = "share_to_weixin_qq";
    String SHARE_TO_QQ = "share_to_weixin_qq";
    String SHARE_TO_WEIXIN_CIRCLE = "share_to_wxwall";

    String USER_CHAT_TYPE = "USER_CHAT_TYPE";

    String VOICE_TITLE = "title";
    String VOTE_TYPE = "type";
    String INVITE_SEAT = "invite_seat";
    String FORCE_SEAT = "force_seat";
    String ACCEPT_SEAT = "accept_seat";
    String REFUSE_SEAT = "refuse_seat";
    String DOWN_SEAT = "down_seat";
    int MAX_UN_SEAT = 9;//最大没有位置的人数


    String SPACE_STR = "";
    String FREE_UP_SEAT = "free";
    String FORCE_UP_SEAT = "force";
    String INVITE_UP_SEAT = "invite";
    /**
     * Shares -1 with NO_RES, so an int compared against either constant gives the same result.
     */
    int VOICE_ROOM_TYPE_NO_BG = -1;
    /**
     * The sizes are not evenly spaced (4, 6, 8, 12, 16), so moving between table sizes needs the
     * listed values rather than a fixed step; MAX_CHAIR_0 stands for zero seats.
     */
    int MAX_CHAIR_4 = 4;    //  4人桌
    int MAX_CHAIR_6 = 6;    //  6人桌
    int MAX_CHAIR_8 = 8;    //  8人桌
    int MAX_CHAIR_12 = 12;  //  12人桌
    int MAX_CHAIR_16 = 16;   //  16人桌
    int MAX_CHAIR_0 = 0;    //  0人桌
    String SCENE = "scene";

    int MAX_RETRY = 6;//发送失败的重试次数
    /**
     * Declared long, and Java allows no long case labels in a switch, so it is matched with == or
     * if chains; an int compared with it is widened first, so 10000002 == 10000002L is true.
     */
    long CODE_PUBLISH_TO_SELF = 10000002;
    int PUBLISH_TO_SELF = -2;

    /**
     * DICE_POKER 8, LOTTERY 1024, VOICE_PK 256 and MANAGE_ROLES 0x04 are each a single power of
     * two, so they combine with | and are tested with &: (8 | 256) & 256 gives 256, nonzero, while
     * (8 | 256) & 1024 gives 0.
     */
    long DICE_POKER = 8;
    long LOTTERY = 1024;
    String EXPORT = "export";
    long VOICE_PK = 256;
    long MANAGE_ROLES = 0x04;
    /**
     * Unlike its neighbours, 20000003 is odd and not a power of two, so it works only as a whole
     * code compared with ==, not as one bit of a mask.
     */
    long VOICE_WARN = 20000003;
    /**
     * Each of these four is one bit: 0x00800000 is bit 23, 0x00002000 bit 13, 0x00020000 bit 17
     * and 0x00000002 bit 1. A mask holding all four is 0x00822002, and masking that with
     * SMALL_GAME leaves 0x00020000.
     */
    long PK_LIVE = 0x00800000;//PK视窗直播权限
    long MUSIC_CONSOLE = 0x00002000;//音乐控制台
    long SMALL_GAME = 0x00020000;//小游戏
    long RED_PACKET = 0x00000002;
    /**
     * These run 10001 to 10003, and MASTER_STATUS_SETTING and MASTER_STATUS_SETTING_OVER use 20001
     * and 20002, so one int can hold a value from either group with no overlap.
     */
    int USER_STATUS_PREPARE = 10001;
    int USER_STATUS_VOTE = 10002;
    int USER_STATUS_OFFLINE = 10003;

    String MIC_VOLUME = "micVolume";
    String PRIVATE_MODE = "inprivate";
    String VOICE_BLACK_LIST = "block_user_list";
    String AUDIO_ROLE = "audio_role";
    String PING = "ping";
    String GAMEOVER = "game_over";
    String CHAT_TIME = "CHAT_TIME";
    String PARTICIPANTS_UPDATE = "participants_update_v2";
    String VOICE_COUNT = "count";

    /**
     * Both prefixes end in an underscore rather than a file name; joining one with a suffix and
     * GIF_EXTENSION gives a path such as gif/game/extract/extract_3.gif.
     */
    String EXTRACT_ASSET_PATH = "gif/game/extract/extract_";
    String FRUIT_ASSET_PATH = "gif/game/fruit/fruit_";
    String ACTION_MSG = "action_msg";
    String ACTION_SEND = "pop_v2";
    String ACTION_MSG_FOLLOW = "follow_users";
    String ACTION_MSG_INVITE = "invite_friend";
    String GIFTS = "gifts";
    /**
     * Same "type" string as TYPE, VOTE_TYPE and VOICE_TITLE_TYPE, so each of these names reads the
     * same key.
     */
    String GIFT_TYPE = "type";
    String GIFT_FROM = "from";
    String GIFT_TO = "to";
    String GIFT_TICKET = "ticket";
    String GIFT_CHAT = "gift";

    String TITLE = "title";
    String SUBJECT = "subject";

    String CALL_TYPE_GAME = "game";
    String CALL_TYPE_JOY = "joy";
    String CALL_TYPE_LANGUAGE = "language";
    String CALL_TYPE_HIGH_LEVEL = "high_level";

    /**
     * The limits are Strings, not ints: equals compares them exactly, but ordering them as text is
     * not numeric, since "5" sorts after "15"; Integer.parseInt turns "30" into 30 for numeric
     * comparison.
     */
    String LEVEL_LIMIT_NONE = "0";
    String LEVEL_LIMIT_15 = "15";
    String LEVEL_LIMIT_30 = "30";
    String LEVEL_LIMIT_50 = "50";

    /**
     * The standard MIME type string for MP3 audio.
     */
    String UPLOAD_MP3_MIME_TYPE = "audio/mpeg";

    String TYPE_UPDATE_MASTER = "update_master";
    String TYPE_PREPARE = "prepare";
    String TYPE_UNPREPARE = "unprepare";
    String TYPE_ENTER = "enter";
    String TYPE_MULTI_JOIN = "multi_join";
    String PK_WAY_VOTE = "pk_ticket";
    String PK_WAY_POPULAR = "pk_popular";
    //PK
    String START_PK = "start_pk_v2";
    String STOP_PK = "stop_pk_v2";
    String PK_PARTICIPANTS = "participants";
    String PK_TYPE = "pk_type";
    String PK_VOTE = "pk_vote_v2";
    String PK_VOTE_RESULT = "pk_vote_result_v2";

    String STATE_ALIVE = "alive";
    String STATE_LEAVED = "leaved";
    String STATE_VOTED = "voted";

    String ENGINE_GVOICE = "gvoice";
    String ENGINE_ORBIT = "orbit";

    String SPY_TAG = "undercover";//游戏接口
    String SPY_ASSIGNED_ROLE = "assigned_role";//游戏中自己的角色
    String SPY_FIRST_WORD = "first";
    String SPY_SECOND_WORD = "second";
    String SPY_MORE_UNDERCOVER = "more_undercover";
    String SPY_SYSTEM_WORDS = "system";
    String SPY_CUSTOM_WORDS = "custom";
    /**
     * Equal to TYPE_PREPARE and PREPARE, and SPY_GAME_UNPREPARE below equals TYPE_UNPREPARE and
     * UNPREPARE, so these pairs match the same strings.
     */
    String SPY_GAME_PREPARE = "prepare";
    String SPY_HAS_GHOST = "has_ghost";
    String SPY_CAN_CUT_SPEAKER = "can_cut_speaker";
    String SPY_CAN_GUESS = "can_guess";

    String SPY_GET_WORDS = "uc_get_words";
    String SPY_GET_WORDS_RESPONSE = "uc_get_words_result";
    String SPY_START_CONFIG = "uc_start_config";
    String SPY_STOP_CONFIG = "uc_stop_config";
    String SPY_UPDATE_CONFIG = "uc_update_config";

    /**
     * Equal to START; SPY_GAME_SPEECH equals SPEECH and SPY_GAME_VOTE equals VOTE, so a spy-game
     * value and the general one are the same text.
     */
    String SPY_GAME_START = "start";
    String SPY_GAME_UNPREPARE = "unprepare";

    String SPY_GAME_SPEECH = "speech";

    /**
     * Same string as ENDSPEECH.
     */
    String SPY_GAME_END_SPEECH = "end_speech";

    String SPY_GAME_VOTE = "vote";
    String SPY_GAME_VOTE_RESULT = "vote_result";
    String SPY_GAME_TOPIC_COMMENT = "comment";
    String SPY_GAME_TOPIC_ATTITUDE = "approve";
    String SPY_GAME_WORD = "word";
    String SPY_GAME_DISCONNECT = "disconnected";
    String SPY_GAME_CONNECT = "connected";

    /**
     * Same string as GAMEOVER.
     */
    String SPY_GAME_OVER = "game_over";

    String SPY_GAME_DEATH_INFO = "death_info";
    String SPY_GAME_GUESS_WORD = "uc_guess_word";
    String SPY_GAME_GUESS_WORD_RESULT = "uc_guess_word_result";


    String PACKET_ID = "packet_id";
    String PACKET_TYPE = "packet_type";
    /**
     * "count" is also held by VOICE_COUNT and COUNT, so these three names read one key.
     */
    String PACKET_COUNT = "count";
    String PACKET_AMMOUNT = "ammount";

    String PROPOSE = "propose_v2";
    String PROPOSE_RECEIVED = "propose_received";
    String PROPOSE_RESULT = "propose_result_v2";
    String PROPOSE_ACCEPT = "accept";
    String WITNESS = "be_witness_v2";
    String I_DO = "I_do_v2";
    String END_WEDDING = "end_wedding_v2";

    String TYPE_JOIN = "join";
    String TYPE_CHAT = "chat";
    String TYPE_ADD_FRIEND = "add_friend";
    String GIF_EXTENSION = ".gif";


    String PACKET_GRAB = "grab_packet";
    String PACKET_FEEDBACK = "grab_packet_info";
    String AUDIENCE_UPSEAT_TYPE = "audience_upseat_type";
    String APPLY_ROLE = "apply_role";
    String APPLY_ROLE_RESULT = "apply_role_result";
    String GUEST_UPSEAT_TYPE = "guest_upseat_type";
    String GAME_MESSAGE = "game_message";


    String UPSEAT_LIMITATION = "limitation";
    String SUB_UPSEAT_LIMITATION = "sub_upseat_limit";
    String GAME_ACTION_RESULT = "game_action_result";
    String SOUND = "sound";
    String PACKET_SEND = "send_packet";
    String HIG_EMOTION = "hig_emotion";

    String HAND_OVER_MASTER = "handover_master";

    String HAND_OVER_CREATOR = "handover_creator";
    String HAND_OVER_CREATOR_RESULT = "handover_creator_result";

    String UPDATE_TITLE = "update_title";
    String ROLE_UPDATE = "update_role";
    String RIGHT_UPDATE = "update_right_detail";
    String SUBJECT_UPDATE = "update_subject";

    String OPEN_BOX = "open_box";
    String DRAGON_BALL = "dragon_ball";
    String MINI_MODE = "mini_mode";
    String MINI_MODE_ENTER = "enter";
    String MINI_MODE_BACK = "back";
    /**
     * USER is 0, so it can never show up in an & test on a mask; a role value held in one of these
     * three ints has to be compared with ==.
     */
    int GUEST = 1;
    int USER = 0;

    int ADMIN = 2;

    int FM_ROOM_DETAIL_IMAGE_ANCHOR = 1;
    int FM_ROOM_DETAIL_IMAGE_ANCHOR_GUEST = 2;
    int FM_ROOM_DETAIL_IMAGE_ANCHOR_GUEST_AUDIENCE = 3;
    /**
     * 64 and 128 are bits 6 and 7, so both can be set in one mask: 64 | 128 gives 192, and 192 &
     * 128 leaves 128.
     */
    long FM_AUDIENCE_SEAT = 64;
    long FM_IMAGE_FIGHT = 128;
    String EMPTY = "";

    int ERROR_CODE_BUY_ERROR = 1001;
    int ERROR_CODE_NOT_ENOUGH_MONEY = 1008;
    String CONVERSATION_TYPE = "conversationType";

    String APPEND_TIME = "append_time";
    String APPEND_DURATION = "append_duration";
    String USER_ID_CAMEL = "userId";
    String COUNT = "count";
    String CAN_SPEAK = "can_speak";
    String FROM = "from";
    String TO = "to";
    String GOOD_TAG = "people";
    String DATA = "data";
    String MESSAGE = "message";
    String POINTS = "points";
    String TYPE_VOTE_RESULT_NO_DEATH = "no_death";
    String TYPE_VOTE_RESULT_EQUAL = "equal";
    /**
     * Same string as DEATH.
     */
    String TYPE_VOTE_RESULT_DEATH = "death";
    String CAN_SAVE = "can_save";

    String PACKET_TITLE = "title";
    String URL = "url";
    String TRUST_ADDED_IDS = "TRUST_ADD_IDS";
    String BACKGROUND = "background";
    String CURRENT_GME_STATE = "current_gme_state";
    String ACTION_ROBOT = "action_Robot";
    String MSG_ID = "msg_id";
    String CHANGE_WHISPER_MODE = "transfer_to_anonymous";
    String OCTOPUS = "octopus";

    String CARD_TYPE = "card_type";
    String RIGHT_MULTI_SCREEN = "screens";
    String UPDATE_SEAT_COUNT = "update_active_count";
    String UPDATE_GUEST_COUNT = "update_guest_count";
    String UPDATE_AUDIENCE_COUNT = "update_audience_count";
    String START_WEDDING = "start_wedding_v2";
    String SHOW_EMOJI_ALL = "show_emoji_all";
    String SHOW_EMOJI_ENTERTAINMENT = "show_emoji_entertainment";
    String SHOW_EMOJI_MAGIC = "show_emoji_magic";
    String ENTER_FROM_LAUNCH = "enter_from_launch";

    int CAN_ADD_SPY_NUM = 8;
    int CODE_1032 = 1032;
    int CODE_1000 = 1000;

    /**
     * RIGHT_DETAIL_ALL 1, RIGHT_DETAIL_MIC 2 and RIGHT_DETAIL_ADMIN 0x04 are distinct bits, so ALL
     * | ADMIN gives 5, while RIGHT_DETAIL_NONE 0 sets no bit at all.
     */
    int RIGHT_DETAIL_NONE = 0;
    int RIGHT_DETAIL_ALL = 1;
    int RIGHT_DETAIL_MIC = 2;

    int RIGHT_DETAIL_ADMIN = 0x04;

    /**
     * In two's complement -1 has every bit set, so -1 & RIGHT_DETAIL_MIC is nonzero; an & test
     * alone therefore cannot separate this value from a mask holding every right, so it is
     * compared with == first.
     */
    int RIGHT_DETAIL_DISABLE = -1;

    /**
     * The three modes run 0, 1, 2 and hold whole values rather than bits, so they are compared
     * with ==.
     */
    int REDPACKET_ENABLE_ALL = 0;
    int REDPACKET_ENABLE_UPSEAT = 1;
    int REDPACKET_ENABLE_NONE = 2;
    String REDPACKET_ENABLE = "enable";
    String RIGHT_DETAIL_CHANGED_NEW = "right_detail_changed_new";

    /**
     * The visibility types are 2, 3 and 5; 1 and 4 do not appear among these constants.
     */
    int SHOWED_TO_TYPE_FOLLWERS = 2;//关注我的可见
    int SHOWED_TO_TYPE_FRIENDS = 3;
    int SHOWED_TO_TYPE_PRIVATE = 5;//仅自己可见

    String IS_FRIEND = "IS_FRIEND";
    String ACTION_CONTINUE = "continue";
    String ACTION_SHOW = "show";
    String RECONNECT = "reconnect";
    String ACCEPT_FREE_MODE = "accept_free_mode";
    String REJECT_FREE_MODE = "reject_free_mode";
    String HANDLE_SEAT_APPLY = "handle_apply_seat";
    String RM_SEAT_APPLY = "rm_apply_seat";
    String SEAT_APPLY = "apply_seat";
    String FRUIT_MACHINE = "fruit_machine";
    String APPLAUSE = "applause";
    String SOUND_APPLAUSE = "play_applause";


    /**
     * Both are negative, below MASTER_POSITION 0, and far from PET_POSITION 10000, so neither
     * matches a position in those ranges.
     */
    int TEMPORARY_POSITION = -101;
    int LOBBY_TEMPORARY_POSITION = -111;
    /**
     * Equal to Integer.MAX_VALUE, so no int position sorts after it; adding 1 to it overflows to
     * -2147483648.
     */
    int OVER_POSITION = 2147483647;

    int BALANCE_NO_ENOUGH = 1039;
    String ADV_STATUS = "adv_status";
    String ADV_FAIL = "adv_fail";
    String ADV_SUCCESS = "adv_success";
    /**
     * These six ad types run 1 through 6 with no gaps, none sharing a value.
     */
    int TYPE_ENTER_GAME_ADV = 1;
    int TYPE_DIE_ADV = 2;
    int TYPE_AWARD_ADV = 3;
    int TYPE_GAME_OVER_ADV = 4;
    int TYPE_BANNER_ADV = 5;
    int TYPE_DISK_ADV = 6;


    String MUTE_FREE = "mute_free";
    String MUTE_ALL = "mute_all";
    String UNMUTE_ALL = "unmute_all";
    String ENABLE_GUEST = "enable_guest";
    String DETAIL = "detail";
    String INITIATIVE_CHECK = "initiative_check";
    String UNACTIVE_WARNING = "unactive_warning";
    int ACTION_CHECK_TIME = 35;

    String IS_FROM_DEED = "is_from_deed";


    String UPDATE_COUNTRY_CODE = "update_country_code";

    String NEED_HAND_OVER = "need_hand_over";
    String ALIVES = "alives";
    String ENTER_MODE_SMALLWINDOW = "enter_from_small_window";

    String ACCEPT_CALLIN = "accept_callin";
    /**
     * Ends with "=", so an id is appended directly: this string followed by 42 gives
     * "/friend/accept?friend_id=42". REJECT_FRIEND below is built the same way.
     */
    String ACCEPT_FRIEND = "/friend/accept?friend_id=";
    String ACTION_GIVE_UP = "give_up";
    String ADD_BACKGROUND = "/room/addImage";
    String ADD_BLACK = "block";
    String ADD_FRIEND_REQUEST = "/friend/add";
    String ADD_TRUST = "add_trust";
    /**
     * Ends with a slash, so one further path segment is appended, e.g. this string followed by 7
     * gives "/room/roleInfo/7".
     */
    String ADMIN_LIST = "/room/roleInfo/";
    String ADV_FAIL_COUNT = "adv_fail_count";
    String ALLOW = "allow";
    /**
     * Declared out of numeric order: ANONYMOUS_TYPE_ADD_FRIEND is 0, ANONYMOUS_TYPE_TAKE_AWAY 1
     * and ANONYMOUS_TYPE_SECRET_LOVE 2.
     */
    int ANONYMOUS_TYPE_ADD_FRIEND = 0;
    int ANONYMOUS_TYPE_SECRET_LOVE = 2;
    int ANONYMOUS_TYPE_TAKE_AWAY = 1;
    String APPEND_TIME_RESULT = "append_time_result";
    int APPLY_SEAT = 1;
    String BACK_TO_AUDIO = "back_to_audio";
    String BARRAGE = "barrage";
    String BG_BLUR = "blur_avatar";
    String BG_URL = "url";
    String BILLBOARD = "billboard";
    String CALLIN = "callin";
    String CANCEL_CALLIN = "cancel_callin";
    String CHANGE_PASSWORD = "change_password";
    String CHANGE_ROLE = "change_role";
    String CHANGE_UPDATE_RIGHT = "change_update_right";
    String CHANGE_USER_STATE = "change_user_state";
    String CHANGE_WHISPER_MODE_RESULT = "transfer_to_anonymous_result";
    String CHAT_MESSAGE = "CHAT_MESSAGE";
    String CHECK_UPGRADE = "check_upgrade";
    String CHILD_TYPE = "child_type";
    /**
     * Declared long like CODE_PUBLISH_TO_SELF, so none can be a switch case label.
     * CODE_SAVE_TO_LOCAL 10000001 and CODE_PUBLISH_TO_SELF 10000002 are consecutive.
     */
    long CODE_CONNECT = 100011;
    long CODE_DISCONNECT = 100012;
    long CODE_SAVE_TO_LOCAL = 10000001;
    String COINS = "coins";
    String CONTENT = "content";
    int DANGEROUS_TIME = 5;
    String DATING = "dating";
    String DEAD = "dead";
    String DEATH = "death";
    String DEFAULT_DECOR_TYPE = "default_empty";
    String DEST_POSITION = "dest_position";
    String DICE_NEW = "dice_v2";
    /**
     * 1024, 256 and 512 are bits 10, 8 and 9; they equal LOTTERY, VOICE_PK and WHISPER_MODE, so
     * which flag a set bit means follows only from the mask that holds it.
     */
    long DISABLE_CHAT_LIMIT = 1024;
    String DISABLE_FRIEND_REQ = "/friend/disable_require_at_room";
    long DISABLE_ONLY_TRUSTER_BE_MASTER = 256;
    long DISABLE_TRUSTER_ALL_RIGHT = 512;
    String DISMISS_EMOTION_GAME = "dismiss_emoticon_game";
    String DOWNLOAD_APK = "download_apk";
    String DROP_MSG = "drop_msg";
    String DURATION = "duration";
    String EGG_BLUE = "gift_egg_blue";
    String EGG_PINK = "gift_egg_pink";
    String ENABLE = "enable";
    String ENABLE_CALLIN = "enable_callin";
    String ENABLE_IMAGE_FIGHT = "enable_image_fight";
    String ENDSPEECH = "end_speech";
    String ENTER_MODE = "enter_mode";
    String EVENT_CHAT = "EVENT_CHAT";
    String EVENT_LEAVE_CHAT = "LEAVE_EVENT_CHAT";
    String EVENT_START_BROWSABLE = "EVENT_START_BROWSABLE";
    String EVENT_USER_LEAVE = "EVENT_USER_LEAVE";
    String EVENT_USER_LEAVE_FROM_WEB = "EVENT_USER_LEAVE_FROM_WEB";
    String EVENT_USER_MAIN_PAGE = "EVENT_USER_MAIN_PAGE";
    String EVENT_USER_START = "EVENT_USER_START";
    String EXPEND_VIEW_TIP = "expend_view_tip";
    String EXPEND_VIEW_TIP_KEY = "expend_view_tip_first";
    String EXPORT_PAY = "export_pay";
    String EXTRACT = "extract";
    /**
     * Ends with "=", so a type value is appended, e.g. this string followed by 1 gives
     * "/config/gg?type=1".
     */
    String FACEBOO_ADV_CONFIG = "/config/gg?type=";
    String FAILED = "failed";
    String FC_SELF_LACK_MONEY = "fc_self_lack_money";
    String FINGER_GUESSING = "finger_guessing";
    String FREE = "free";
    String FRIEND_DELETE = "/friend/delete";
    String FRIEND_ID = "friend_id";
    String GET_ACTIVE_LIST = "/config/active/list";
    String GET_BACKGROUND = "/room/background";
    String GET_CARD_LIST = "/wealth/unusedCards";
    String GET_PACKET_INFO = "/packet/info";
    String GET_PACKET_LIST = "/packet/all";
    String GET_PACK_SPECIAL = "/packet/get_special";
    String GET_PACK_SPECIAL_CONFIG = "/packet/get_special_config";
    String GET_SIG_LIST = "get_sig_list";
    /**
     * 4096 is bit 12; MULTI_SCREEN 2048 is bit 11, OCTOPUS_MACHINE 16 bit 4 and PET 4194304 bit
     * 22, each a single power of two.
     */
    long GIFT_SHOW = 4096;
    String GME_CHANGED = "gme_changed";
    String HAND_OVER = "hand_over";
    String HAND_UP = "hand_up";
    String HOST = "host";
    String ILLEGAL_STATE = "illegal_state";
    String INSERT_SPEAK = "insert_speak";
    String INVITE = "invite";
    String KICK_OUT = "kick_out";
    String LEANCLOUD_CN = "cn";
    String LEANCLOUD_NODE = "LEANCLOUD_NODE";
    String LEANCLOUD_NODE_CONFIG = "LEANCLOUD_NODE_CONFIG";
    String LEANCLOUD_NODE_RN = "LEANCLOUD_NODE_RN";
    String LEANCLOUD_NODE_RN_CONFIG = "LEANCLOUD_NODE_RN_CONFIG";
    String LEANCLOUD_SERVER_API = "LEANCLOUD_SERVER_API";
    String LEANCLOUD_SERVER_API_DEFAULT = "https://voice-api.example";
    String LEANCLOUD_SERVER_NONE = "None";
    String LEANCLOUD_SERVER_RTM = "LEANCLOUD_SERVER_RTM";
    String LEANCLOUD_SERVER_RTM_DEFAULT = "wss://voice-rtm.example";
    String LEANCLOUD_US = "us";
    String LEAVE = "leave";
    String LEFT = "left";
    String LIGHT = "light";
    String LIKE_ROOM = "like_room";
    String LIMIT = "limit";
    String LOCK = "lock";
    String LOTTERY_NOTI = "noti";
    String MARK = "mark";
    /**
     * Position 0; TEMPORARY_POSITION and LOBBY_TEMPORARY_POSITION lie below it and PET_POSITION
     * far above it.
     */
    int MASTER_POSITION = 0;
    int MASTER_STATUS_SETTING = 20001;
    int MASTER_STATUS_SETTING_OVER = 20002;
    String MESSAGE_TYPE = "MESSAGE_TYPE";
    String MESSAGE_TYPE_CHAT = "MESSAGE_TYPE_CHAT";
    String MINI_GAME_KEY = "share_type";
    long MULTI_SCREEN = 2048;
    String NONE = "none";
    String NOT_ENOUGH_CARD = "not_enough_card";
    String NOT_ENOUGH_ROLES = "not_enough_roles";
    int NO_RECOGNIZED = 1020;
    long OCTOPUS_MACHINE = 16;
    String OLIVE_CHANGE = "olive_changed";
    String OPERATOR = "operator";
    String PACKET_WORD = "msgkey";
    String PARAMETER_FRIEND_ID = "friend_id";
    String PARAMETER_ROOM_ID = "room_id";
    String PARAMETER_TITLE = "title";
    String PARAMETER_USER_ID = "user_id";
    long PET = 4194304;
    String PET_ENTER = "pet_enter";
    String PET_GIFT = "pet_enter_gift";
    String PET_LEAVE = "pet_leave";
    String PET_LIKE_ROOM = "pet_like_room";
    /**
     * 10000 and 10001 sit well above MAX_CHAIR_16, so they are outside the seat counts listed
     * here.
     */
    int PET_POSITION = 10000;
    int PET_SEAT_POSITION = 10001;
    String PET_UPDATE = "pet_info_update";
    String PLAYER_COUNT = "player_count";
    String POKER = "poker";
    String PREPARE = "prepare";
    String PROTECT = "protect";
    String PROTECT_RESULT = "protect_result";
    String PUB_NOTICE = "pub_notice";
    String PURCHASED = "purchased";
    String PURCHASE_ROOM = "purchase_room";
    String PURCHASE_ROOM_RESULT = "purchase_room_result";
    String REDPACKET_UPDATE = "enable_red_packet";
    String REFUSE_CALLIN = "refuse_callin";
    String REJECT_FRIEND = "/friend/reject?friend_id=";
    String REJECT_RESET_MASTER = "reject_reset_master";
    String REMOVE = "remove";
    String REMOVE_BACKGROUND = "/room/deleteImage";
    String REMOVE_TRUST = "remove_trust";
    String REPLACE_BACKGROUND = "/room/replaceImage";
    String REPORT_ABUSE = "abuse";
    String REPORT_AD = "ad";
    String REPORT_CHEAT = "cheat";
    String REPORT_ESCAPE = "escape";
    String REPORT_GANG_UP = "gang_up";
    String REPORT_SEX = "sex";
    String REPORT_TROUBLE = "trouble";
    String REPORT_URL = "/account/report";
    String REQUEST_FREE_MODE = "request_free_mode";
    String REQUEST_MASTER = "request_master";
    String REQUEST_RESET_MASTER = "request_reset_master";
    String REQUEST_TAKE_AWAY = "request_take_away";
    String RESET_MASTER = "reset_master";
    String RESET_MASTER_RESULT = "reset_master_result";
    String RESTORE_ROOM = "restore_room";
    String RIGHT = "right";
    String RIGHT_BGM = "play_list";
    String RIGHT_CHAT = "chat";
    String RIGHT_GIFT = "gift";
    String RIGHT_IMAGE = "image";
    String RIGHT_LOTTERY = "turn_table";
    String RIGHT_PK = "pk";
    String RIGHT_SCENE = "scene";
    String ROOM_RANK_LIST = "list";
    String RUN_AWAY = "run_away";
    String RUN_AWAY_RESULT = "run_away_result";
    int RX_BACK_PRESSURE = 500;
    String SECRET_LOVE = "secret_love";
    String SELF_SPEECH = "SELF_SPEECH";
    String SELF_SPEECH_DANGER = "SELF_SPEECH_DANGER";
    String SERVER_GET_LOCATION = "lc";
    String SET_SPECIAL_DEFAULT = "/packet/set_special_default";
    String SHARE = "share";
    String SHARE_HOUSE_DEEDS = "SHARE_HOUSE_DEEDS";
    String SHOW_EMOTION = "show_emoticon";
    String SHOW_GAME = "show_game_emoticon";
    String SIGNATURE = "signature";
    String SING_SCORE = "score";
    String SKIPED = "skiped";
    String SMALL_GAME_LOCAL_JSON = "small_game_local.json";
    String SMALL_GAME_LOCAL_JSON_EN = "small_game_local_en.json";
    String SOCKET_SEND_CARD = "send_card";
    String SOCKET_SEND_GIFT = "send_gift";
    String SOCKET_SEND_GIFT_CARD_TYPE = "card_type";
    String SOCKET_SEND_GIFT_GIFT_TYPE = "gift_type";
    String SOCKET_SEND_GIFT_PEER_ID = "peer_id";
    String SPEAK = "speak";
    String SPECIAL_TYPE = "special_type";
    String SPEECH = "speech";
    String SPEECH_DANGER_TIME = "SPEECH_DANGER_TIME";
    String SPEECH_DIRECTION = "speech_direction";
    String SPEECH_DIRECTION_RESULT = "speech_direction_result";
    String STAY_TIME = "stay_time";
    String STOP_BY_CLIENT = "client";
    String STOP_BY_SERVER = "server";
    String STOP_CALLIN = "stop_callin";
    String STOP_MEDIA = "STOP_MEDIA";
    String STOP_TYPE = "stop_type";
    String SUCCESS = "success";
    String SYSTEM_MSG = "system_msg";
    String SYSTEM_MSG_TYPE_DIALOG = "dialog";
    String SYSTEM_MSG_TYPE_TEXT = "text";
    String SYSTEM_MSG_TYPE_TOAST = "toast";
    String TAKE_AWAY_RESULT = "take_away_result";
    String THEME = "theme";
    String THUMBNAIL = "thumbnail_url";
    String TRUST_FLAG = "TRUST_FLAG";
    String TRUST_NUMBER = "TRUST_NUMBER";
    String UIDS = "uids";
    /**
     * The six UNABLE_UPDATE flags take bits 0 to 5 (1, 2, 4, 8, 16, 32), so all set together give
     * 63; a mask of 5 holds UNABLE_UPDATE_TITLE and UNABLE_UPDATE_PASSWORD but not
     * UNABLE_UPDATE_SUBJECT, since 5 & 2 is 0.
     */
    long UNABLE_UPDATE_BACKGROUND_COVER = 8;
    long UNABLE_UPDATE_FUNCTION = 32;
    long UNABLE_UPDATE_PASSWORD = 4;
    long UNABLE_UPDATE_SEATS = 16;
    long UNABLE_UPDATE_SUBJECT = 2;
    long UNABLE_UPDATE_TITLE = 1;
    String UNLOCK = "unlock";
    String UNMUTE_SEND = "unmute_send";
    String UNPREPARE = "unprepare";
    String UNSPEAK = "unspeak";
    String UN_BLACK = "unblock_user";
    String UPDATE = "update";
    String UPDATE_BG = "update_background";
    String UPDATE_CONFIG = "update_config";
    /**
     * Equal to UNABLE_UPDATE_TITLE, 1, so an & test on a shared mask cannot tell the two apart.
     */
    long UPDATE_SEATS = 1;
    String UPDATE_USER_INFO = "update_user_info";
    String UPSEAT_UPDATE = "update_upseat_limitation";
    String URI_APP_UPDATE = "/upgrade";
    String URI_TASK_DO = "/task/do";
    String USER_DETAIL_REQUEST = "/user/info";
    String USER_SEX = "USER_SEX";
    String VOICE_DEED_BEAN = "voice_deed_bean";
    String VOICE_ROOM_CONFIG_API = "/config/room";
    String VOICE_TITLE_TYPE = "type";
    String VOTE = "vote";
    long WHISPER_MODE = 512;
    String WIN_PEOPELE = "people";
    String WIN_THIRD = "third_party";
    /**
     * Despite its lower-camel name it is as static and final as every other field here, so it
     * cannot be reassigned at run time.
     */
    int maxStayTime = 300000;
}
