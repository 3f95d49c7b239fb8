/*
 * Turns a creation time in milliseconds into a short "online" label by comparing calendar fields
 * of now and that time in the default time zone. The label reads just now, a number of hours, or a
 * number of days, with three days as the ceiling.
 */
package cybemex.project.voice.utils;

import com.R;

import java.util.Calendar;
import java.util.Date;

import cybemex.project.common.utils.MessageUtils;

/**
 *
 * data utils
 *
 */

public class DataUtuls {

    public DataUtuls() {

    }

    /**
     * A null createTime throws NullPointerException when it is unboxed for setTimeInMillis.
     */
    public static String getDataString(Long createTime) {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(createTime);
        int yearCurrent = current.get(Calendar.YEAR);
        int yearCreate = create.get(Calendar.YEAR);
        //大于一年
        if (yearCurrent > yearCreate) {
            return MessageUtils.getString(R.string.string_online_days, 3);
        }
        //大于一个月
        int monthCurrent = current.get(Calendar.MONTH);
        int monthCreate = create.get(Calendar.MONTH);
        // Only the month fields are compared here, whatever the distance between the dates.
        if (monthCurrent > monthCreate) {
            return MessageUtils.getString(R.string.string_online_days, 3);
        }
        //大于三天
        int dayCurrent = current.get(Calendar.DAY_OF_MONTH);
        int dayCreate = create.get(Calendar.DAY_OF_MONTH);
        // Within the same month, a gap of more than three days gives the fixed 3; for example,
        // created on the 10th and read on the 14th. Created on the 10th and read on the 13th falls
        // through and also yields 3 from the subtraction below.
        if (dayCurrent > (dayCreate + 3)) {
            return MessageUtils.getString(R.string.string_online_days, 3);
        }
        //同一天
        if (dayCurrent == dayCreate) {
            int hourCurrent = current.get(Calendar.HOUR_OF_DAY);
            int hourCreate = create.get(Calendar.HOUR_OF_DAY);
            if (hourCurrent > hourCreate) {
                return MessageUtils.getString(R.string.string_online_hours, hourCurrent - hourCreate);
            } else {
                return MessageUtils.getString(R.string.string_online_just);
            }
        } else {
            // For example, created on the 10th and read on the 12th gives 2.
            return MessageUtils.getString(R.string.string_online_days, dayCurrent - dayCreate);
        }
    }
}
