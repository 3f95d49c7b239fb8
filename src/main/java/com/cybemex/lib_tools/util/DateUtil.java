package com.cybemex.lib_tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private static final String[] UTC_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss"
    };

    /**
     * Reads a server time given in UTC, such as "2021-06-01T08:30:00.000Z", or epoch
     * milliseconds. Returns null when the text matches no known form.
     */
    public static Date getDateTimeByUTCTime(String utcTime) {
        if (utcTime == null || utcTime.isEmpty()) {
            return null;
        }
        if (utcTime.matches("\\d+")) {
            return new Date(Long.parseLong(utcTime));
        }
        for (String pattern : UTC_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(utcTime);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm"; "" for a null date.
     */
    public static String getNormalTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
