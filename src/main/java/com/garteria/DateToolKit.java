/*
 * Converts between Date and strings. Server times are written and read in UTC with fixed US-locale
 * patterns, while display strings and the today check use the device's default locale and time
 * zone.
 */
package com.garteria;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them: ISO 8601 in UTC, e.g. "2024-03-17T14:05:09.123Z".
 */
public class DateToolKit {
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String ISO_FORMAT_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new formatter is made for each call because SimpleDateFormat keeps mutable state and must
     * not be shared between threads. Locale.US keeps the digits ASCII.
     */
    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getCurrentISOTime() {
        return utcFormat(ISO_FORMAT).format(new Date());
    }

    /**
     * Parses an ISO 8601 UTC time, with or without milliseconds.
     */
    public static Date getDateFromUTCTime(String utcTime) throws ParseException {
        if (utcTime == null) {
            throw new ParseException("null time", 0);
        }
        try {
            // "2024-03-17T14:05:09Z" fails this pattern and is read by the fallback. If both
            // patterns fail, the second ParseException reaches the caller.
            return utcFormat(ISO_FORMAT).parse(utcTime);
        } catch (ParseException e) {
            return utcFormat(ISO_FORMAT_NO_MILLIS).parse(utcTime);
        }
    }

    /**
     * Formats in the device's time zone; a null or empty format means "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateStr(Date date, String format) {
        if (date == null) {
            return "";
        }
        String pattern = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getDateStr(long timeMillis, String format) {
        return getDateStr(new Date(timeMillis), format);
    }

    public static boolean IsToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Both calendars use the default zone, so "today" means the device's local day.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
