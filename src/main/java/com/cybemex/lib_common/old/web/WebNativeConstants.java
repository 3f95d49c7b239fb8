/*
 * Holds the action strings that web pages send in a command's action field; WebNativeHandler
 * compares some of them with equals to pick a native handler.
 */
package com.cybemex.lib_common.old.web;

public interface WebNativeConstants {

    String SHOW_YOURSELF = "SHOW_YOURSELF";

    String ACTION_CLOSE_VIEW = "ACTION_CLOSE_VIEW";
    String ACTION_ENTER_ROOM = "enterRoom";
    String ACTION_ENTER_AUDIO_ROOM = "enterAudioRoom";
    String ACTION_CHOOSE_COUNTRY_CODE = "CHOOSE_COUNTRY_CODE";
    String ACTION_OPEN_SHARE = "openShareModal";
    String ACTION_APP_GOTO = "app_goto";
}
