/*
 * Looks up localized strings through the app context and turns a "status:time" presence value into
 * an OnlineModel whose state text says online, just now, some hours ago, or one, two or three days
 * ago. GetOnlineMessage parses the value, and the private getOnlineMessage chooses the string.
 * Both string lookups return an empty string instead of throwing.
 */
package com.cybemex.lib_common.old.utils;

import android.text.TextUtils;

import com.garteria.Environment;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.OnlineModel;

public class MessageUtils {

    /**
     * These durations are in milliseconds; for example, 24 × 3600 × 1000 = 86400000.
     */
    public static final long ONE_DAY_TIME = 86400000;
    public static final long HOUR = 3600000;
    public static final long TWO_DAYS = 172800000;   // 2天
    public static final long THREE_DAYS = 259200000; // 3天

    public static String getString(int strRes, Object... objs) {
        String msg = "";
        try {
            msg = Environment.GetAppContext().getString(strRes, objs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String getString(int strRes) {
        String msg = "";
        try {
            msg = Environment.GetAppContext().getString(strRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static OnlineModel GetOnlineMessage(String value) {
        if (TextUtils.isEmpty(value)) return null;
        // The value needs at least two colon-separated numeric parts; a missing second part or
        // non-numeric text throws inside the try, and the method returns null.
        String[] result = value.split(":");
        try {
            int status = Integer.parseInt(result[0]);
            long time = Long.parseLong(result[1]);
            OnlineModel onlineModel = new OnlineModel();
            // isOnline is only ever set, to true, for a non-zero status; state is filled in either
            // way.
            if(status != 0) onlineModel.isOnline = true;
            onlineModel.state = getOnlineMessage(status, time);
            return onlineModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getOnlineMessage(int status, long time) {
        if (status == 0) {
            long now = System.currentTimeMillis() - time;
            // A timestamp later than the device clock gives a negative gap and is shown as plain
            // online.
            if (now < 0) {
                return MessageUtils.getString(R.string.string_online);
            }
            if (now >= THREE_DAYS) {
                return MessageUtils.getString(R.string.string_online_3_days);
            } else if (now < THREE_DAYS && now >= TWO_DAYS) {
                return MessageUtils.getString(R.string.string_online_2_days);
            } else if (now < TWO_DAYS && now >= ONE_DAY_TIME) {
                return MessageUtils.getString(R.string.string_online_1_days);
            } else if (now < ONE_DAY_TIME && now >= HOUR) {
                // For example, 5 hours elapsed is 18000000 ms, and 18000000 / 3600000 = 5, so the
                // hours string gets "5". Anything under one hour falls through to the just-now
                // string.
                return MessageUtils.getString(R.string.string_online_hours, Integer.toString((int) (now / HOUR)));
            } else {
                return MessageUtils.getString(R.string.string_online_just);
            }
        } else {
            return MessageUtils.getString(R.string.string_online);
        }
    }
}
