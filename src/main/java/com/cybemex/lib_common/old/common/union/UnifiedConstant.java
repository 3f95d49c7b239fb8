/*
 * Holds the string constants used as action names, event names and parameter keys, grouped loosely
 * by feature: rooms, friends, messages, uploads, login and games. Nothing here has behaviour; each
 * value is a plain literal that callers compare against or put into payloads, so a value's exact
 * spelling and case matter more than its field name. Many field names differ from their values,
 * and some values look alike but are distinct, so always match on the literal shown here rather
 * than on the field name.
 */
package com.cybemex.lib_common.old.common.union;

/**
 * Every field is a public static final String set from a literal, so Java treats it as a
 * compile-time constant and copies the value into each class that reads it; after changing a
 * value, recompile every user, or those classes keep the old string.
 */
public class UnifiedConstant {


    /**
     * Differs from PARAMS_DATA_LOWER only in case; String equality and HashMap lookups are
     * case-sensitive, so "Data" and "data" are two separate keys.
     */
    public static final String PARAMS_DATA = "Data";
    public static final String PARAMS_DATA_LOWER = "data";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String MESSAGE = "message";
    public static final String CODE = "code";
    public static final String ACTION_UPLOAD_LOCAL_MUSIC = "ACTION_UPLOAD_LOCAL_MUSIC";
    public static final String ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS = "ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS";
    public static final String ACTION_LOCAL_MUSIC_UPLOAD_STATUS = "ACTION_LOCAL_MUSIC_UPLOAD_STATUS";
    public static final String ACTION_CHANGE_MUSIC_STATE = "ACTION_CHANGE_MUSIC_STATE";

    /**
     * The value is camel case and is not built from the field name, so anything matching this
     * action must use exactly the literal written here.
     */
    public static final String ACTION_REPORT_ADJUST_EVENT = "reportAdjuestEvent";
    public static final String ACTION_GOTO_SQUARE = "enter_square";
    public static final String ACTION_SET_AUDIO_TOPIC_TYPE = "setAudioChildType";
    public static final String ACTION_APP_GOTO = "ACTION_APP_GOTO";//状态栏通知到RN触发 参数:Path, Data
    public static final String ACTION_OPEN_SHARE_MODAL = "openShareModal";
    public static final String ACTION_ROOM_SEND_GIFT = "ACTION_ROOM_SEND_GIFT";
    public static final String ACTION_ROOM_SEND_GIFT_DISMISS = "ACTION_ROOM_SEND_GIFT_DISMISS";//语音房发送完礼物之后通知执行的动作
    public static final String ACTION_SQUARE_SEND_GIFT_END = "ACTION_SQUARE_SEND_GIFT_END";

    public static final String ACTION_START_NATIVE_PAGE = "ACTION_START_NATIVE_PAGE";
    /**
     * JS_NATIVE and RN_NATIVE have mixed-case values (JS_Native, RN_Native), so neither equals its
     * own field name.
     */
    public static final String JS_NATIVE = "JS_Native";
    public static final String RN_NATIVE = "RN_Native";
    public static final String EVENT_REACT_NATIVE_BRIDGE = "ReactNativeBridge";
    public static final String ACTION_CLOSE_VIEW = "ACTION_CLOSE_VIEW";
    public static final String ACTION_SHOW_NATIVE_TOAST = "ACTION_SHOW_NATIVE_TOAST";
    public static final String ACTION_SHOW_NATIVE_LOADING = "ACTION_SHOW_NATIVE_LOADING";
    public static final String ACTION_HIDDEN_LOADING = "ACTION_HIDDEN_LOADING";
    public static final String ACTION_DISMISS_NATIVE_LAUNCHER = "ACTION_DISMISS_NATIVE_LAUNCHER";
    public static final String ACTION_SHOW_USER_INFO = "ACTION_SHOW_USER_INFO";
    public static final String ACTION_SHOW_FAMILY_INFO = "ACTION_SHOW_FAMILY_INFO";
    public static final String ACTION_SHOW_NATIVE_GIFT = "ACTION_SHOW_NATIVE_GIFT";
    public static final String ACTION_OPEN_RN_HTML = "ACTION_OPEN_RN_HTML";
    /**
     * The value is ACTION_RN_VIEW_DIDAPPEAR, not the field name; it pairs with
     * ACTION_REACT_NATIVE_LEAVE_TOP below, whose value ends in DIDDISAPPEAR.
     */
    public static final String ACTION_REACT_NATIVE_ON_TOP = "ACTION_RN_VIEW_DIDAPPEAR";//页面显示
    public static final String ACTION_REACT_NATIVE_LEAVE_TOP = "ACTION_RN_VIEW_DIDDISAPPEAR";//页面影藏
    public static final String ACTION_RACT_APP_CONFIG = "ACTION_RACT_APP_CONFIG";//获取app参数
    /**
     * The value has no ACTION_ prefix even though the field name does: it is SHOW_QUICK_RECHARGE.
     */
    public static final String ACTION_SHOW_QUICK_RECHARGE = "SHOW_QUICK_RECHARGE";//一键购买
    public static final String ACTION_FRUIT_SHOW = "FRUIT_SHOW";
    public static final String ACTION_GAME_RECORD_USER_INFO = "game_record_user_info";
    public static final String ACTION_AUDIO_CONNECTED = "ACTION_AUDIO_CONNECTED";
    public static final String ACTION_MUTE_SWITCH = "ACTION_MUTE_SWITCH";
    public static final String ACTION_SELF_VOLUME = "ACTION_SELF_VOLUME";
    public static final String ACTION_AUDIO_DISCONNECT = "ACTION_AUDIO_DISCONNECT";
    public static final String ACTION_ADD_FRIEND = "ACTION_ADD_FRIEND";
    public static final String ACTION_DELETE_FRIEND = "ACTION_DELETE_FRIEND";
    public static final String ACTION_ALL_FRIENDS_LIST = "ACTION_ALL_FRIENDS_LIST";
    public static final String ACTION_FRIENDS_REMARK_NAME_LIST = "ACTION_FRIENDS_REMARK_NAME_LIST";
    public static final String ACTION_FRIENDS_INTOPS_LIST = "ACTION_FRIENDS_INTOPS_LIST";
    public static final String ACTION_REQUEST_FRIENDS_LIST = "ACTION_REQUEST_FRIENDS_LIST";
    public static final String ACTION_REQUEST_FRIENDS_LIST_MINI_GAME = "ACTION_REQUEST_FRIENDS_LIST_MINI_GAME";
    public static final String ACTION_OPEN_GROUPREQ = "ACTION_OPEN_GROUPREQ";
    public static final String ACTION_CREATE_FAMILY_CONVERSATION = "ACTION_CREATE_FAMILY_CONVERSATION";
    public static final String ACTION_ENTER_FAMILY_CONVERSATION = "ACTION_ENTER_FAMILY_CONVERSATION";
    public static final String ACTION_GOTO_MINI_GAME_LIST = "gotoMiniGameList";
    public static final String ACTION_RESUM_ROOM_NATIVE = "ACTION_RESUM_ROOM_NATIVE";
    public static final String ACTION_REPORT = "ACTION_REPORT";
    public static final String ACTION_OPEN_DEVELOPER = "ACTION_OPEN_DEVELOPER";
    public static final String ACTION_SYNC_MSG_LIST = "ACTION_SYNC_MSG_LIST";
    /**
     * ACTION_MESSAGE_READ and ACTION_MESSAGES_READ differ by one letter but are distinct strings,
     * so a switch case on one never matches the other.
     */
    public static final String ACTION_MESSAGE_READ = "ACTION_MESSAGE_READ";
    public static final String ACTION_MESSAGES_READ = "ACTION_MESSAGES_READ";
    public static final String ACTION_UPDATE_REMARK_OR_INTOP = "ACTION_UPDATE_REMARK_OR_INTOP";
    public static final String ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET = "ACTION_RECEIVE_MSG_FROM_GLOBAL_SOCKET";//接收全局的socket信息
    public static final String ACTION_SOCKET_UNABLE_TO_CONNECT = "ACTION_SOCKET_UNABLE_TO_CONNECT";
    public static final String ACTION_NEED_UPDATE_USER_INFO = "ACTION_NEED_UPDATE_USER_INFO";//rn切后台前判断用户信息是否更新
    public static final String ACTION_CONNECT_INS = "ACTION_CONNECT_INS";
    public static final String ACTION_CHANGE_VOICE_TYPE = "ACTION_CHANGE_VOICE_TYPE";//游戏状态变化声音切换
    public static final String START_CHECK_ERROR_ORDER = "START_CHECK_ERROR_ORDER";
    public static final String START_CHECK_ERROR_ORDER_LONG_PRESS = "START_CHECK_ERROR_ORDER_LONG_PRESS";


    /**
     * These field names are lowerCamelCase and equal their values, unlike the upper-case ACTION_
     * style around them.
     */
    public static final String getPros = "getPros";
    public static final String getImageCachePath = "getImageCachePath";
    public static final String UPDATELANGUAGE = "updateLanguage";
    public static final String RN_GAME_HISTROY = "history";
    public static final String RN_GAME_GAME_LIST = "gameList";


    public static final String ACTION_APP_ENTER_FOREGROUND = "ACTION_APP_ENTER_FOREGROUND";//进入前台
    public static final String ACTION_APP_ENTER_BACKGROUND = "ACTION_APP_ENTER_BACKGROUND";//进入后台
    public static final String ACTION_COPY_LINK = "ACTION_COPY_LINK";
    public static final String ACTION_SHARE_H5 = "ACTION_SHARE_H5";
    public static final String ACTION_SAVE_IMAGE = "ACTION_SAVE_IMAGE";
    public static final String CLEAR_APP_DATA = "CLEAR_APP_DATA";

    //U3D
    public static final String ACTION_ROOM_SOCKET_SEND = "ACTION_ROOM_SOCKET_SEND";
    public static final String ACTION_ROOM_SOCKET_RECEIVE = "ACTION_ROOM_SOCKET_RECEIVE";

    //登录相关
    public static final String ACTION_NATIVE_LOGOUT = "ACTION_NATIVE_LOGOUT";
    /**
     * ACTION_NATIVE_LOGOUT, "logout", ACTION_LOGIN_OUT and ACTION_USER_LOGIN_OUT are four
     * different values; an equality check on one matches none of the others.
     */
    public static final String ACTION_LOGOUT = "logout";

    /**
     * 房间socket相关相关
     */
    public static final String APP_GOTO = "app_goto";
    public static final String ACTION_ENTERROOM = "enterRoom";
    /**
     * The value drops the ACTION_ prefix and is REENTER_ROOM; ACTION_ENTER_ROOM_SUCCESS below does
     * the same, becoming ENTER_ROOM_SUCCESS.
     */
    public static final String ACTION_REENTER_ROOM = "REENTER_ROOM";
    /**
     * "enterAudioRoom" here and ACTION_ENTER_AUDIO_ROOM further down are different strings despite
     * their similar names.
     */
    public static final String ACTION_ENTERAUDIOROOM = "enterAudioRoom";
    public static final String PLATFORM = "platform";
    public static final String CANCEL = "CANCEL";
    public static final String ACTION_ENTER_ROOM_SUCCESS = "ENTER_ROOM_SUCCESS";
    public static final String DELETE_LEANCLOUD_UNREAD_MESSAGE = "deleteLeancloudUnreadMessage";
    public static final String ACTION_ENTER_ROOM_RESULT = "ACTION_ENTER_ROOM_RESULT";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String ROOM_CHILD_TYPE = "child_type";
    /**
     * The three room keys room_id, room_password and room_type are lower snake case, unlike the
     * camel-case conversationId key above, so build payloads with these constants rather than
     * retyping the keys.
     */
    public static final String ROOM_ID_LOWER = "room_id";
    public static final String ROOM_PASSWORD_LOWER = "room_password";
    public static final String ROOM_TYPE_LOWER = "room_type";

    public static final String RNSTARTMINIGAME = "rnStartMiniGame";
    public static final String ACTION_INVITE_FRIENDS_MINI_GAME = "ACTION_INVITE_FRIENDS_MINI_GAME";
    public static final String EVENT_SHARE_MINI_GAME_SUCCESS = "EVENT_SHARE_MINI_GAME_SUCCESS";

    public static final String ACTION_APP_SUPPORT_GIFTS = "ACTION_APP_SUPPORT_GIFTS";
    public static final String ACTION_GET_APP_SUPPORT_GIFTS = "ACTION_GET_APP_SUPPORT_GIFTS";

    public static final String ACTION_RN_FILTER_LOBAL_MESSAGE = "ACTION_RN_FILTER_LOBAL_MESSAGE";
    public static final String ACTION_LOGIN_OUT = "ACTION_LOGIN_OUT";
    public static final String ACTION_USER_LOGIN_OUT = "ACTION_USER_LOGIN_OUT";//sdk用户注销

    public static final String ACTION_UPDATE_GROUP = "ACTION_UPDATE_GROUP";
    /**
     * The three blacklist values are lower snake case and share the black_list prefix; exact
     * comparison still keeps them apart, since "black_list" is not equal to "black_list_add".
     */
    public static final String ACTION_BLACK_LIST = "black_list";
    public static final String ACTION_BLACK_LIST_ADD = "black_list_add";
    public static final String ACTION_BLACK_LIST_REMOVE = "black_list_remove";
    public static final String ACTION_UPDATE_USER = "ACTION_UPDATE_USER";


    public static final String ACTION_ENTER_AUDIO_ROOM = "ACTION_ENTER_AUDIO_ROOM";//进入语音房，房间号
    public static final String ACTION_ENTER_CP_DETAIL = "ACTION_ENTER_CP_DETAIL";


    public static final String INIT_RIGHT_COMPONENT = "INIT_RIGHT_COMPONENT";//游戏房间右上角显示另一个图片逻辑

    public static final String INIT_FBREWARDEDVIDEOAD = "INIT_FBREWARDEDVIDEOAD";
    public static final String SHOW_FBREWARDEDVIDEOAD = "SHOW_FBREWARDEDVIDEOAD";

    public static final String SEARCH_LOACTION_REQUEST = "SEARCH_LOACTION_REQUEST";
    public static final String FRIENDLY_USER_REQUEST = "FRIENDLY_USER_REQUEST";

    public static final String REPORT_TO_SHUSHU = "REPORT_TO_SHUSHU";
    public static final String REPORT_ERROR_TO_NATIVE = "REPORT_ERROR_TO_NATIVE";

    //好友管理
    public static final String FRIENDS_REMARK_NAME_LIST = "FRIENDS_REMARK_NAME_LIST";

    //狼人杀---排行
    public static final String ACTION_STANDINGS = "standings";
    //狼人杀---购买
    public static final String ACTION_BUY = "buy";


    public static final String ACTION_LEANCLOUD_SERVER_CONFIG = "ACTION_LEANCLOUD_SERVER_CONFIG";
    public static final String ACTION_SPEAK_SWITCH = "ACTION_SPEAK_SWITCH";

    public static final String HIG_ACTIVE_COUNT = "HIG_ACTIVE_COUNT";

    public static final String ACTION_LAUNCH_COUPLE = "ACTION_LAUNCH_COUPLE";

    //离开聊天室
    public static final String ACTION_LEAVE_AUDIO_ROOM = "LEAVE_AUDIO_ROOM";

    //退出家族
    public static final String ACTION_QUIT_FAMILY = "ACTION_QUIT_FAMILY";
    //打开家族信息页面
    public static final String ACTION_FAMILY_INFO_INIT = "ACTION_FAMILY_INFO_INIT";

    //家族头像上传
    public static final String ACTION_UP_LOAD_FAMILY_HEAD = "ACTION_UP_LOAD_FAMILY_HEAD";



    //礼物特效的动画结束将这个消息告知到 RN
    public static final String ACTION_ROOM_GAME_PROP_EFFECTS = "ACTION_ROOM_GAME_PROP_EFFECTS";

    //上传照片
    public static final String ACTION_UP_LOAD_PHOTOS = "ACTION_UP_LOAD_PHOTOS";

    // 上传广场图片
    public static final String ACTION_UP_LOAD_SQUARE = "ACTION_UP_LOAD_SQUARE";

    public static final String ACTION_UP_LOAD_USER_HEAD = "ACTION_UP_LOAD_USER_HEAD";
    public static final String WEREWOLF_TEACH_ROOM = "werewolf_teach_room";

    public static final String ACTION_UPDATE_JUDGE_SOUND = "ACTION_UPDATE_JUDGE_SOUND";//rn切后台前判断声音是否切换
    public static final String ACTION_UPDATE_USER_INFO = "ACTION_UPDATE_USER_INFO";//告知rn 用户信息有改动

    public static final String ACTION_MINI_GAME_OVER = "ACTION_MINI_GAME_OVER";


    public static final String ACTION_UPDATE_SELECTED_COUNTRY = "ACTION_UPDATE_SELECTED_COUNTRY";//更新IP地区

    //魔术表演
    public static final String SHOW_YOURSELF = "SHOW_YOURSELF";
    /**
     * Companion of SHOW_YOURSELF with a _DONE suffix; the two are separate values, so renaming one
     * does not change the other.
     */
    public static final String SHOW_YOURSELF_DONE = "SHOW_YOURSELF_DONE";

    public static final String SHARE_HOUSE_DEEDS = "SHARE_HOUSE_DEEDS";
}
