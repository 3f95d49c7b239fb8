/*
 * String keys for mini game messages passed between native code, the web layer and the server,
 * plus a game type key, an empty JSON text, five go keys and a default AI level. The existing
 * comments group the keys by direction. Some values recur: PLAY_MINI_GAME has the same value as
 * the type field of MiniGameSendMsgToGlobalEvent. Several pairs differ only by a _server suffix,
 * such as READY and READY_SERVER, or CHANGE_AT_GAMEOVER and CHANGE_AT_GAMEOVER_SERVER.
 */
package com.cybemex.lib_common.old.model.minigame;

public class MiniGameConstant  {

    /**
     * The orbit connection, room, speaker, recording and permission keys all share the orbit_
     * prefix.
     */
    public static final String ORBIT_CONNECT = "orbit_connect";
    public static final String ORBIT_DISCONNECT = "orbit_disconnect";

    public static final String ORBIT_ENTER = "orbit_enter";
    public static final String ORBIT_EXIT = "orbit_exit";
    public static final String ORBIT_EXITED = "orbit_exited";

    public static final String ORBIT_OPEN_SPEAKER = "orbit_open_speaker";
    public static final String ORBIT_CLOSE_SPEAKER = "orbit_close_speaker";

    public static final String ORBIT_OPEN_RECORD = "orbit_open_record";
    public static final String ORBIT_CLOSE_RECORD = "orbit_close_record";

    public static final String ORBIT_PERMISSION_DINED = "orbit_permission_dined";

 // 从服务器连接
    public static final String SERVER_CONNECT = "server_connect";
    public static final String SERVER_DISCONNECT = "server_disconnect";


    // native 销毁 从native回到web
    public static final String NATIVE_DESTROY = "native_destroy";
    /**
     * 进入房间初始化
     */
    public static final String ENTER_INIT = "enter_init";
    // 切换游戏 从web到web
    public static final String CHANGE_GAME = "change_game";
    // 切换用户 从web到web
    public static final String CHANGE_USER = "change_user";

    // 进入dom 从native到web
    public static final String DOM_INIT = "dom_init";
    public static final String DOM_SHOW = "dom_show";
    //END


    // 中间  从web到server
    /**
     *  准备开始游戏
     */
    public static final String READY = "ready";
    // 取消邀请
    public static final String CANCEL_INVITE = "cancel_invite";

    // 中间  从server到server
    public static final String LEAVE_SERVER = "leave_server";
    /**
     * Like leave_server above, each server-to-server value ends in _server.
     */
    public static final String JOIN_SERVER = "join_server";
    public static final String NOTIFY_SERVER = "notify_server";
    public static final String READY_SERVER = "ready_server";
    public static final String REPLAY_SERVER = "replay_server";
    public static final String START_GAME_SERVER = "start_game_server";

    //  先设置本地变量 再去切环境
    public static final String CHANGE_AT_GAMEOVER_SERVER = "change_at_gameover_server";
    /**
     * Pairs with the key above: the _server form and this plain form share the same text apart
     * from the suffix.
     */
    public static final String CHANGE_AT_GAMEOVER = "change_at_gameover";
    public static final String CHANGE_OPPO = "change_oppo";
    //END




    // 中间 从server到web
    public static final String USER_RETURN_SERVER = "user_return_server";

    public static final String GAME_CLOSE_SERVER = "game_close_server";
    public static final String GAME_OVER_SERVER = "game_over_server";


    // END

    // 从web到native
    public static final String PLAY_MINI_GAME = "play_mini_game";

    public static final String FIREND_REQUIRE_SERVER = "friend_require_server";

    public static final String FORCE_LEAVE_SERVER = "force_leave_server";



    // 从web到native
    public static final String NOTIFY = "notify";
    /**
     * NOTIFY and REPLAY here differ from NOTIFY_SERVER and REPLAY_SERVER only by the _server
     * suffix.
     */
    public static final String REPLAY = "replay";
    public static final String INVITE = "invite";
    public static final String MOVE = "move";
    public static final String REQUIRE = "require";
    public static final String FIREND_REQUIRE = "friend_require";
    public static final String REQUIRE_ADD = "require_add";
    public static final String CHANGE_GAME_REQUIRED = "change_game_required";

    // 从native 到web
    public static final String REQUIRE_SENDED = "require_sended";
    /**
     * Native-to-web replies for a friend being added and an invite being refused.
     */
    public static final String ADD_FIREND_SUCCESS = "add_friend_success";
    public static final String INVITE_BE_REFUSED = "invite_be_refused";

    public static final String REPORT_ERROR_TO_UMENG = "report_error_to_umeng";


    // GAME_TYPE
    public static final String GAME_TYPE = "game_type";


    /**
     * Text of an empty JSON object.
     */
    public static final String EMPTY_JSON_STRING = "{}";

    /**
     * Five notify keys named go1 through go5.
     */
    public static final String NOTIFY_GO1 = "go1";
    public static final String NOTIFY_GO2 = "go2";
    public static final String NOTIFY_GO3 = "go3";
    public static final String NOTIFY_GO4 = "go4";
    public static final String NOTIFY_GO5 = "go5";


    /**
     * Default AI level, the integer 3.
     */
    public static final int MINI_GAME_AI_DEFAULT_LEVEL = 3;


}
