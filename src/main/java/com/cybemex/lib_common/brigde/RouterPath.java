/*
 * Route path strings of the form /group/name for app screens, followed by keys for values passed
 * between screens. As interface fields they are public static final constants inlined at compile
 * time.
 */
package com.cybemex.lib_common.brigde;

public interface RouterPath {

    /**************** PATH  */

    String PATH_ACTIVITY_LAUNCHER = "/app/activity_launcher";
    String PATH_ACTIVITY_MAIN = "/app/activity_main";

    String PATH_ACTIVITY_GAME = "/game/activity_game";

    String FRIENDS_FRIENDAPPLYDETAILACTIVITY = "/friends/FriendApplyDetailActivity";

    String PATH_ACTIVITY_HELP = "/app/activity_help";

    String PATH_ACTIVITY_LOGIN = "/login/activity_login";
    String PATH_ACTIVITY_REGISTER = "/login/activity_register";
    String PATH_ACTIVITY_FORGET_PASSWORD = "/login/activity_forget_password";

    String PATH_ACTIVITY_PROFILE = "/profile/activity_profile";
    String PATH_ACTIVITY_LOCATION = "/profile/activity_location";

    String PATH_ACTIVITY_NEW_FRIENDS = "/friends/activity_new_friends";
    String PATH_ACTIVITY_DELETE_FRIENDS = "/friends/activity_delete_friends";
    String PATH_ACTIVITY_DELETE_CHATS = "/friends/activity_delete_chats";

    String PATH_ACTIVITY_CHANGE_PASSWORD = "/login/activity_change_password";

    String PATH_ACTIVITY_SHARE = "/share/activity_share";

    String PATH_ACTIVITY_FAMILY_INFO = "/family/activity_family_info";

    String PATH_ACTIVITY_FAMILY_LIST = "/family/activity_family_list";
    String PATH_ACTIVITY_FM_ROOM = "/fm_room/activity_fm_room";
    /**
     * A parameter key placed among the paths; its value is the same as its name.
     */
    String PARAMS_FAMILY_GID = "PARAMS_FAMILY_GID";

    /**************** ACTIVITY PARAMS  */

    String DATA = "DATA";
    /**
     * The name and the value differ here: PARAMS_ACTIVITY_NEXT holds the text
     * PARAMS_ACTIVITY_LOGIN_NEXT, so code that reads the extra elsewhere by a literal string must
     * use that value.
     */
    String PARAMS_ACTIVITY_NEXT = "PARAMS_ACTIVITY_LOGIN_NEXT";
    String PARAMS_ACTIVITY_APP_GO = "PARAMS_ACTIVITY_APP_GO";
    String PARAMS_IS_REGISTER = "PARAMS_IS_REGISTER";
    String PARAMS_IS_TOUR = "PARAMS_IS_TOUR";
    String PARAMS_IS_AWARD = "PARAMS_IS_AWARD";

    String PARAMS_SHARE_DATA = "PARAMS_SHARE_DATA";

    /**
     * RouterService.toProfileActivity writes the user id under the literal "params_user_id", which
     * equals this value, so the two must be kept in step.
     */
    String PARAMS_PROFILE_USER_ID = "params_user_id";
    String PARAMS_PROFILE_USER_BEAN = "params_user_bean";

    String PARAMS_GAME_ROOM_ID = "room_id";
    String PARAMS_GAME_TYPE = "room_type";
    String PARAMS_GAME_PASSWORD = "password";
}
