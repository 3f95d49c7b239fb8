/*
 * Formats time zone offsets, durations and a language code for display. GetCurrentTimeZone passes
 * the default zone's offset through createGmtOffsetString and appendNumber, and the two formatTime
 * overloads turn milliseconds or seconds into zero-padded clock strings.
 */
package com.garteria;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneToolKit {
    /**
     * Uses the raw offset, which excludes daylight saving; for example, 19800000 ms gives
     * "+05:30".
     */
    public static String GetCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();

        return createGmtOffsetString(false, true, tz.getRawOffset());
    }

    private static String createGmtOffsetString(boolean includeGmt,
                                                boolean includeMinuteSeparator, int offsetMillis) {
        // The minutes are computed before the sign is split off: -12600000 ms gives -210 minutes,
        // then "-03:30".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the longest form, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Pads with zeros up to count digits but never truncates, so 5 becomes "05" and 123 stays
     * "123".
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    public static int GetLanguage(Context context) {
        Locale systemLocale = context.getResources().getConfiguration().locale;
        String language = systemLocale.getLanguage();

        // Returns 1 for a language code ending in "zh" and 2 for any other.
        if (language.endsWith("zh")) {
            return 1;
        } else { //其他语言
            return 2;
        }
    }

    /**
     * Takes milliseconds, and minutes are not wrapped into hours, so 3725000 ms gives "62:05". An
     * int argument selects the seconds overload below instead.
     */
    public static String formatTime(long time) {
        long second = time / 1000;
        //计算分钟
        int minute = (int) (second / 60);

        //计算秒
        int secondOfMinute = (int) (second % 60);
        String mm;
        String ss;
        if (minute < 10) {
            if (secondOfMinute < 10) {
                mm = "0" + minute;
                ss = "0" + secondOfMinute;
                return mm + ":" + ss;
            } else {
                mm = "0" + minute;
                ss = secondOfMinute + "";
                return mm + ":" + ss;
            }
        } else {
            if (secondOfMinute < 10) {
                mm = minute + "";
                ss = "0" + secondOfMinute;
                return mm + ":" + ss;
            } else {
                mm = minute + "";
                ss = secondOfMinute + "";
                return mm + ":" + ss;
            }
        }
    }


    /**
     * 将秒数转换成 时:分:秒 或 分:秒 格式
     */
    public static String formatTime(int seconds) {

        StringBuffer stringBuffer = new StringBuffer();
        // Hours appear only from 3600 seconds up: 3725 gives "01:02:05", while 125 gives "02:05".
        if (seconds >= 3600) {
            int minute = (seconds % 3600) / 60;
            //小时的处理
            if (seconds / 3600 < 10) {
                stringBuffer.append("0").append(seconds / 3600).append(":");
            } else {
                stringBuffer.append(seconds / 3600).append(":");
            }
            //分钟的处理
            changeSeconds(seconds, minute, stringBuffer);
        } else {
            //分钟
            int minute = (seconds % 3600 / 60);
            changeSeconds(seconds, minute, stringBuffer);
        }

        return stringBuffer.toString();
    }

    /**
     * Appends "mm:ss"; seconds % 3600 % 60 equals seconds % 60 for non-negative input.
     */
    private static void changeSeconds(int seconds, int minute, StringBuffer stringBuffer) {
        //分钟
        if (minute < 10) {
            stringBuffer.append("0").append(minute).append(":");
        } else {
            stringBuffer.append(minute).append(":");
        }
        //秒
        int second = seconds % 3600 % 60;
        if (second < 10) {
            stringBuffer.append("0").append(second);
        } else {
            stringBuffer.append(second + "");
        }
    }

}
