package com.cybemex.lib_common.old.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.logic.SafeUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Utils {

    /**
     * Tourist ids are numeric only; see LogicUtils.isTour.
     */
    public static boolean checkUserIdIsTourist(String userId) {
        return LogicUtils.isTour(userId);
    }

    /**
     * A fresh id for an outgoing socket message.
     */
    public static String createMsgId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The socket envelope {"type", "payload", "msg_id"}.
     */
    public static String createSendMessageFromJsonToString(String action, JSONObject payload, String msgId) {
        return LogicUtils.createSendMessageFromJsonToString(action, payload, msgId);
    }

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Runs the runnable at once; an exception is only logged.
     */
    public static void runSafely(Runnable runnable) {
        SafeUtils.run(runnable);
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * With light true the status bar icons are drawn dark, for light backgrounds.
     */
    public static void setWindowStatusBarTheme(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Returns 0 when the text is not a number.
     */
    public static int stringToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean targetListIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when a process of this app is in the foreground.
     */
    public static boolean appOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
