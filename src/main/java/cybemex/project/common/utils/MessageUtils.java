/*
 * Helpers that read string resources through the app Context and return "" if the lookup throws,
 * cut text down with an ellipsis, and turn an "online:timestamp" string into an OnlineModel with a
 * localized last-seen label.
 */
package cybemex.project.common.utils;

import android.text.TextUtils;

import com.R;
import com.garteria.Environment;
import com.cybemex.lib_common.old.model.OnlineModel;

public class MessageUtils {

    /**
     * All durations are in milliseconds, matching System.currentTimeMillis().
     */
    public static final long ONE_DAY_TIME = 1000 * 60 * 60 * 24;
    public static final long TWO_DAYS = ONE_DAY_TIME * 2;
    public static final long THREE_DAYS = ONE_DAY_TIME * 3;
    public static final long HOUR = 1000 * 60 * 60;

    /**
     * The args fill the resource's format placeholders; any failure gives "".
     */
    public static String getString(int resId, Object... args) {
        String ret = "";
        try {
            ret = Environment.GetAppContext().getString(resId, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getString(int resId) {
        String ret = "";
        try {
            ret = Environment.GetAppContext().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike getString, this has no try block, so a bad id or missing context throws to the
     * caller.
     */
    public static String[] getStringArray(int resId) {
        return Environment.GetAppContext().getResources().getStringArray(resId);
    }

    /**
     * Null or empty input gives ""; for example, ("abcdef", 3) gives "abc...", and a string no
     * longer than length comes back unchanged.
     */
    public static String subStringWithEllipsizeEnd(String str, int length) {
        String ret = "";
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > length) {
                ret = str.substring(0, length) + "...";
            } else {
                ret = str;
            }
        }
        return ret;
    }

    /**
     * Expects "<flag>:<millis>"; a missing part or a non-numeric value is caught and null is
     * returned, and null or empty input also gives null.
     */
    public static OnlineModel GetOnlineMessage(String onlineMessage) {
        OnlineModel onlineModel = null;
        if (!TextUtils.isEmpty(onlineMessage)) {
            String[] onlines = onlineMessage.split(":");
            try {
                int online = Integer.parseInt(onlines[0]);
                long time = Long.parseLong(onlines[1]);
                onlineModel = new OnlineModel();
                // Any nonzero flag counts as online.
                if (online != 0) {
                    onlineModel.isOnline = true;
                }
                onlineModel.state = getOnlineMessage(online, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return onlineModel;
    }

    /**
     * Picks a label from the time since the timestamp: a future timestamp counts as online, and
     * for example 5.5 hours gives 5 to string_online_hours, while under one hour gives
     * string_online_just.
     */
    private static String getOnlineMessage(int online, long time) {
        String ret = "";
        if (online != 0) {
            ret = getString(R.string.string_online);
        } else {
            long offTime = System.currentTimeMillis() - time;
            if (offTime < 0) {
                ret = getString(R.string.string_online);
            } else {
                if (offTime >= THREE_DAYS) {
                    ret = getString(R.string.string_online_3_days);
                } else if (offTime < THREE_DAYS && offTime >= TWO_DAYS) {
                    ret = getString(R.string.string_online_2_days);
                } else if (offTime < TWO_DAYS && offTime >= ONE_DAY_TIME) {
                    ret = getString(R.string.string_online_1_days);
                } else if (offTime < ONE_DAY_TIME && offTime >= HOUR) {
                    int hours = (int) (offTime / HOUR);
                    ret = getString(R.string.string_online_hours, Integer.toString(hours));
                } else {
                    ret = getString(R.string.string_online_just);
                }
            }
        }
        return ret;
    }
}
