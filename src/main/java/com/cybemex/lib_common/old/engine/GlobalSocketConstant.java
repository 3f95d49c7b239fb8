/*
 * Shared string keys and event names for the global socket. In the code shown, GlobalSocketEngine
 * sends invite, accept and cancel requests under MINI_GAME_PLAY_TYPE. It writes "type" values
 * equal to INVITE, INVITE_ACCEPT and INVITE_CANCEL as literals rather than through these
 * constants, so a change here does not reach those messages.
 */
package com.cybemex.lib_common.old.engine;

public interface GlobalSocketConstant {
    String BE_INVITED = "be_invited";
    String INVITED_SUCCESS = "invited_success";
    String WAIT_TIMER = "wait_timer";
    String INVITE_VAILD = "invite_is_vaild";
    String INVITE_CANCEL = "cancel_invite";
    String TARGET_USER_ID = "target_user_id";
    String INVITE_USER_ID = "invite_user_id";
    String JOIN_ROOM = "join_room";
    String INVITE = "invite";
    String INVITE_ACCEPT = "accept_invite";
    String INVITE_REFUSE = "refuse_invite";
    String MULTI_PRI_ROOM = "multi_pri_room";
    String PRIVATE_ROOM_SERVER_TYPE = "pri_room_server";
    String INVITE_REFUSE_SERVER = "invite_be_refused";
    String PRIVATE_ROOM_TYPE = "pri_room";
    String MULTI_PRI_ROOM_SERVER = "multi_pri_room_server";
    String MG_WT_ST = "mg_wt_st";
    String ROOM_TYPE = "room_type";
    String MINI_GAME_PLAY_TYPE = "play_mini_game";
    String MINI_GAME_PLAY_SERVER_TYPE = "play_mini_game_server";

    String GET_PET_STATUS = "getPetStatus";
    String PET_LIKE_ROOM = "likeRoom";

    String NOTIFY_SERVER = "notify_server";

    String MESSAGE_TYPE_PET = "pet-message";
}
