/*
 * Sends analytics events and error reports to MobclickAgent through static helpers, using a
 * Context held in a static field that bindContext sets. Every helper catches and prints any
 * exception, so a failed report never reaches the caller. Most named helpers only build a fixed
 * event id, or add a suffix to the caller's string, and pass it to reportType. Until bindContext
 * runs, mContext is null and is passed on as is, so binding should come before any reporting call.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;

import com.garteria.PLog;
import com.cybemex.lib_share.analytics.MobclickAgent;

import java.util.HashMap;

public class ReportEventUtils {

    private static final String TAG = "ReportEventUtils";

    /**
     * Shared by every reporting helper except reportActivityResume and reportActivityPause, which
     * take their own Context; each bindContext call replaces it for all later calls.
     */
    private static Context mContext = null;

    private static final String EVENT_GAME_ENTER = "EVENT_GAME_ENTER";
    private static final String EVENT_GAME_LEAVE = "EVENT_GAME_LEAVE";
    private static final String EVENT_GAME_LEAVE_ISGAMING = "EVENT_GAME_LEAVE_ISGAMING";

    public static void bindContext(Context context) {
        ReportEventUtils.mContext = context;
    }

    public static void reportError(Exception exception) {
        try {
            MobclickAgent.reportError(mContext, exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the throwable as the cause of a new Exception so it goes down the same reportError
     * path as checked and runtime exceptions.
     */
    public static void reportError(Throwable throwable) {
        reportError(new Exception(throwable));
    }

    public static void reportGameEnter() {
        PLog.i(TAG, "reportGameEnter: ");
        try {
            MobclickAgent.onEvent(mContext, EVENT_GAME_ENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw HashMap is passed to MobclickAgent unchanged as the event's attributes.
     */
    public static void reportEvent(String event, HashMap params) {
        try {
            MobclickAgent.onEvent(mContext, event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGiftEvent(String gift) {
        reportType(gift);
    }

    /**
     * The id is the type plus a suffix; for example, "Gift" is reported as "Gift_Not_Hit".
     */
    public static void reportTypeNotHit(String type) {
        reportType(type + "_Not_Hit");
    }

    public static void reportTotalCount() {
        reportType("SocketMsgCount");
    }

    public static void reportNotHitCount() {
        reportType("SocketMsgNotHitCount");
    }

    /**
     * For example, "Gift" is reported as the event "Gift_Total".
     */
    public static void reportTotal(String type) {
        reportType(type + "_Total");
    }

    /**
     * Common path for most helpers below: the string is sent as the event id with no attributes.
     */
    public static void reportType(String type) {
        try {
            MobclickAgent.onEvent(mContext, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty attribute map, with the duration as the event's numeric value.
     */
    public static void reportTypeDur(String type, int duration) {
        try {
            MobclickAgent.onEventValue(mContext, type, new HashMap(), duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is wrapped in a new Exception, so the reported stack trace starts here and not
     * where the problem arose.
     */
    public static void reportException(String info) {
        try {
            MobclickAgent.reportError(mContext, new Exception(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGameLeave() {
        PLog.i(TAG, "reportGameLeave: ");
        try {
            MobclickAgent.onEvent(mContext, EVENT_GAME_LEAVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGameLeaveIsGaming() {
        PLog.i(TAG, "reportGameLeaveIsGaming");
        try {
            MobclickAgent.onEvent(mContext, EVENT_GAME_LEAVE_ISGAMING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Context given here, not the bound one, so the session is tied to the calling
     * screen.
     */
    public static void reportActivityResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportActivityPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's source tag is the prefix; for example, "home" becomes "home_save_change_face".
     */
    public static void reportSaveChangeFace(String from) {
        reportType(from + "_save_change_face");
    }

    public static void reportUpLoadChangeFace(String from) {
        reportType(from + "_upload_change_face");
    }

    public static void reportShareChangeFace(String from) {
        reportType(from + "_share_change_face");
    }

    public static void reportReceivedExitKtvEvent() {
        reportType("KTV_event_received_exit_ktv_room");
    }

    public static void reportGetAudioFailureInKtv() {
        reportType("KTV_event_get_audio_record_failure_count_in_ktv");
    }

    public static void reportSendRedpacket() {
        reportType("send_red_packet");
    }

    public static void reportFMRoomGMEEnterSuccess() {
        reportType("FM_event_enter_GME_success");
    }

    public static void reportFMRoomGMEEnterFailure() {
        reportType("FM_event_enter_GME_failure");
    }

    public static void reportFMRoomGMELeave() {
        reportType("FM_event_exit_GME");
    }

    public static void reportFMRoomGMELeaveBe() {
        reportType("FM_event_be_exit_GME");
    }

    public static void reportFMRoomShareSuccess() {
        reportType("FM_event_share_success");
    }

    public static void reportFMRoomSendPictureSuccess() {
        reportType("FM_event_send_picture");
    }

    public static void reportFMRoomCallIn() {
        reportType("FM_event_call_in");
    }

    public static void reportFMRoomAcceptCallIn() {
        reportType("FM_event_accept_call_in");
    }

    public static void reportFMRoomUploadMusic() {
        reportType("FM_event_upload_music");
    }

}
