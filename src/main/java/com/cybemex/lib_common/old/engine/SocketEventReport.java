/*
 * Builds analytics event names from a room type and an optional child type, then passes them to
 * ReportEventUtils. Separate names are built for entering a room and for how long the entry
 * lasted.
 */
package com.cybemex.lib_common.old.engine;

import android.text.TextUtils;

import com.cybemex.lib_common.old.utils.ReportEventUtils;

public class SocketEventReport {

    public static void reportEnterRoom(String roomType, String childType) {
        ReportEventUtils.reportType(getRoomEventName(roomType, childType));
    }

    /**
     * The duration is passed on unchanged; its unit is up to the caller.
     */
    public static void reportEnterRoomDur(String roomType, String childType, int duration) {
        ReportEventUtils.reportTypeDur(getRoomEventDur(roomType, childType), duration);
    }

    /**
     * A null or empty childType drops the suffix: ("ktv", "") gives RoomEvent_ktv, while ("ktv",
     * "x") gives RoomEvent_ktv_x.
     */
    private static String getRoomEventName(String roomType, String childType) {
        if (TextUtils.isEmpty(childType)) {
            return "RoomEvent_" + roomType;
        }
        return "RoomEvent_" + roomType + "_" + childType;
    }

    /**
     * Follows the same suffix rule with the RoomEventDur_ prefix, so ("ktv", "x") gives
     * RoomEventDur_ktv_x.
     */
    private static String getRoomEventDur(String roomType, String childType) {
        if (TextUtils.isEmpty(childType)) {
            return "RoomEventDur_" + roomType;
        }
        return "RoomEventDur_" + roomType + "_" + childType;
    }

}
