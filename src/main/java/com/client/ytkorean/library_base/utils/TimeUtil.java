/*
 * Converts between epoch milliseconds, Date and formatted text in the device's default locale and
 * time zone, and builds display text for durations and elapsed time. getGapDay and friendlyTime
 * reuse the format and parse helpers. Each call creates its own SimpleDateFormat.
 */
package com.client.ytkorean.library_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String longToString(long time, String pattern) {
        return dateToStr(new Date(time), pattern);
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 0 for text that does not match the pattern.
     */
    public static long strToLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Calendar days from start to end.
     */
    public static int getGapDay(Date start, Date end) {
        long day = 24L * 3600 * 1000;
        // Both dates are formatted as yyyy-MM-dd and parsed back, which drops the time of day. So
        // 23:50 on one day to 00:10 on the next gives 1, not 0.
        return (int) ((strToLong(dateToStr(end, "yyyy-MM-dd"), "yyyy-MM-dd") - strToLong(dateToStr(start, "yyyy-MM-dd"), "yyyy-MM-dd")) / day);
    }

    /**
     * "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String stringForSecondTime(long seconds) {
        // For example, 3725 seconds gives h 1, m 2, s 5, which prints "1:02:05". 125 seconds
        // prints "02:05". Locale.US keeps the digits ASCII.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "N天前", then the date.
     */
    public static String friendlyTime(long time) {
        // The gap is in whole seconds. A time in the future gives a negative gap, which falls into
        // the first branch. For example, 5400 seconds ago shows "90分钟前".
        long gap = (System.currentTimeMillis() - time) / 1000;
        if (gap < 60) {
            return "刚刚";
        } else if (gap < 3600) {
            return gap / 60 + "分钟前";
        } else if (gap < 24 * 3600) {
            return gap / 3600 + "小时前";
        } else if (gap < 30L * 24 * 3600) {
            return gap / (24 * 3600) + "天前";
        }
        // Thirty days or more shows the plain date instead of a relative phrase.
        return longToString(time, "yyyy-MM-dd");
    }
}
