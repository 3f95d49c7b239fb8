package com.cybemex.lib_share.analytics;

import android.content.Context;

import com.garteria.PLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics calls: counted events, events with a value, errors and page sessions. No
 * statistics service is part of this build, so every call is written to the log under the tag
 * "Analytics", one line per call.
 */
public class MobclickAgent {

    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String eventId) {
        PLog.i(TAG, "event: " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        PLog.i(TAG, "event: " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        PLog.i(TAG, "event: " + eventId + " " + params + " value: " + value);
    }

    /**
     * A share through one channel, counted per channel with the shared content type.
     */
    public static void reportShare(String channel, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        onEvent(null, channel, params);
    }

    public static void reportError(Context context, Throwable error) {
        PLog.e(TAG, "error: " + error, error);
    }

    public static void onResume(Context context) {
        PLog.i(TAG, "page start: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        PLog.i(TAG, "page end: " + context.getClass().getSimpleName());
    }
}
