/*
 * Formats millisecond times, either as a date by a SimpleDateFormat pattern or as a countdown of
 * days plus a clock.
 */
package com.lanlalin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String timeStamp2Date(long timeMillis, String pattern) {
        // Uses the device's default locale and time zone. A new formatter is made on each call.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A remaining time in ms as days, hours, minutes and seconds, e.g. "1d 02:03:04". */
    public static String DayFormatDuring(long remainingMillis) {
        // Negative times become 0. For example, 93784000 ms is 93784 s, which gives "1d 02:03:04".
        long seconds = Math.max(0, remainingMillis) / 1000;
        return String.format(Locale.US, "%dd %02d:%02d:%02d",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }
}
