/*
 * Formats the current time or a backend timestamp with SimpleDateFormat using the Chinese locale.
 */
package com.cyribex.rc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time in the pattern, as a number: {@code "yyyy"} the year, {@code "M"} the month.
     */
    public static int getTimeInt(String pattern) {
        // The formatted text must be all digits: "M" gives 1 to 12, while a pattern with
        // separators such as "yyyy-MM" fails to parse.
        return Integer.parseInt(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date()));
    }

    /**
     * A backend time, in seconds, in the pattern.
     */
    public static String getTimeString(long time, String pattern) {
        // Backend times are in seconds, so a value of 60 becomes 60000 milliseconds for Date.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
