/*
 * Names used as message types and JSON keys for lobby, invite, pairing, mini-game and money
 * messages. Implementing classes can use them without qualification.
 */
package com.cybemex.lib_common.old;

public interface LobbyRoomConstants {
    /**
     * JOIN_LOBBY is the only upper-case value; each of the others is matched exactly as lower-case
     * text.
     */
    public static final String JOIN_LOBBY = "JOIN_LOBBY";
    public static final String PLAY_MINI_GAME = "play_mini_game";
    public static final String INVITE = "invite";
    public static final String PLAY_MINI_GAME_SERVER = "play_mini_game_server";
    public static final String PLAY_GAME = "play_game";
    /**
     * MONEY_STATE and MONEY_DATA are the plain keys "state" and "data", so they match any field of
     * that name.
     */
    public static final String MONEY_STATE = "state";
    public static final String MONEY_DATA = "data";
    public static final String MONEY_CHANGE = "user_money_changed";

    /**
     * Keys and types for user status, invites and pairing.
     */
    public static final String UPDATE_USER_STATUS = "update_user_status";
    public static final String ACCEPT_INVITE = "accept_invite";
    public static final String INVITE_ID = "invite_id";
    public static final String INVITE_USER_ID = "invite_user_id";
    public static final String INVITED_SUCCESS = "invited_success";
    public static final String RETURN_PAIR = "return_pair";
    public static final String LEAVE_PAIR = "leave_pair";
    public static final String WAIT_TIMER = "wait_timer";
    public static final String MONEY_NOTIFY = "notify";

    public static final String LOBBY_GAME_TIME_OUT = "";
    /**
     * Values and keys for in-lobby game invites.
     */
    public static final String LOBBY_GAME_INVITE = "invite_game";
    public static final String LOBBY_GAME_GAME = "game";
    public static final String LOBBY_GAME_ACCEPT = "accept_game";
    public static final String LOBBY_GAME_ICON = "icon";
    public static final String LOBBY_GAME_NAME = "name";
    public static final String TYPE = "type";
    public static final String TARGET_USER_ID = "target_user_id";

    /**
     * Keys for addressing a message and its sender and game.
     */
    public static final String UUID = "uuid";
    public static final String SEND_ID = "send_id";
    public static final String GAME_TYPE = "game_type";
    public static final String USER_ID = "";
}
