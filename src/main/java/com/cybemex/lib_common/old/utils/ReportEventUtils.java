package com.cybemex.lib_common.old.utils;

import com.garteria.PLog;
import com.cybemex.lib_common.ReportRobot;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events through ReportRobot; a reporting failure never reaches the caller.
 */
public class ReportEventUtils {

    private static final String TAG = "ReportEventUtils";

    private static final String EVENT_GAME_ENTER = "EVENT_GAME_ENTER";
    private static final String EVENT_GAME_LEAVE = "EVENT_GAME_LEAVE";
    private static final String EVENT_GAME_LEAVE_ISGAMING = "EVENT_GAME_LEAVE_ISGAMING";

    public static void reportType(String type) {
        ReportRobot.robot.report(type, new HashMap<>());
    }

    public static void reportTypeDur(String type, int duration) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        ReportRobot.robot.report(type, map);
    }

    public static void reportError(Exception exception) {
        ReportRobot.robot.reportNormalError(String.valueOf(exception.getMessage()), exception);
    }

    /**
     * The text is reported as an error, not as an event.
     */
    public static void reportException(String info) {
        ReportRobot.robot.reportNormalError(info, new Exception(info));
    }

    public static void reportGameEnter() {
        PLog.i(TAG, "reportGameEnter: ");
        reportType(EVENT_GAME_ENTER);
    }

    public static void reportGameLeave() {
        PLog.i(TAG, "reportGameLeave: ");
        reportType(EVENT_GAME_LEAVE);
    }

    public static void reportGameLeaveIsGaming() {
        PLog.i(TAG, "reportGameLeaveIsGaming");
        reportType(EVENT_GAME_LEAVE_ISGAMING);
    }

    /**
     * The gift type itself is the event name.
     */
    public static void reportGiftEvent(String gift) {
        reportType(gift);
    }

    public static void reportTotalCount() {
        reportType("SocketMsgCount");
    }

    public static void reportNotHitCount() {
        reportType("SocketMsgNotHitCount");
    }

    public static void reportUpLoadChangeFace(String from) {
        reportType(from + "_upload_change_face");
    }

    public static void reportGetAudioFailureInKtv() {
        reportType("KTV_event_get_audio_record_failure_count_in_ktv");
    }
}
