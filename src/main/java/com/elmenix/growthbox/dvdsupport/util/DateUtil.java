/*
 * Converts strings, second counts and dates into values or display text: a lenient long parser,
 * SimpleDateFormat renderings of second counts, and a Chinese relative-time label for a Date. Each
 * formatter builds its own SimpleDateFormat per call, so no formatter state is shared between
 * calls.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    public static final TimeZone GMT8_TIME_ZONE = TimeZone.getTimeZone("GMT+08");
    private static String logTag = "DateUtil_course";

    public static long toLong(String value) {
        long result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Empty, null or non-numeric input returns 0.
                result = Long.parseLong(value);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static String formatMinutesSeconds(long seconds) {
        SimpleDateFormat ms = new SimpleDateFormat("mm:ss");
        // Seconds are scaled to milliseconds and treated as an epoch instant whose minute and
        // second fields are printed.
        return ms.format(seconds * 1000);
    }

    public static String formatHours(Long seconds) {
        if (null == seconds) {
            return "-1";
        }

        SimpleDateFormat hh = new SimpleDateFormat("HH");
        return hh.format(1000 * seconds);
    }

    public static String formatTimeAgo(Date date, String format) {
        long MINUTE = 60 * 1000;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;

        String value = "";

        if (null != date) {
            long curTime = System.currentTimeMillis();
            // Absolute difference, so future dates get the same past-tense labels.
            long disTime = Math.abs(curTime - date.getTime());

            if (disTime < MINUTE) {
                disTime /= 1000;
                value = (disTime == 0) ? "刚刚" : disTime + "秒前";
            } else if (disTime >= MINUTE && disTime < HOUR) {
                // Whole minutes, truncated: 90 seconds gives 90000 / 60000 = 1, so "1分钟前".
                value = disTime / MINUTE + "分钟前";
            } else if (disTime >= HOUR && disTime < DAY) {
                disTime /= HOUR;
                value = disTime + "小时前";
            } else if (disTime >= DAY && disTime < 1702967296L) {
                disTime /= DAY;
                value = disTime + "天前";
            } else {
                // Differences at or beyond the fixed bound above fall back to a month-day and time
                // stamp.
                value = new SimpleDateFormat("MM-dd HH:mm").format(date).toString();
            }
        }

        return value;
    }

    public static String formatMinutes(Long seconds) {
        if (null == seconds) {
            return "-1";
        }

        SimpleDateFormat dd = new SimpleDateFormat("mm");
        return dd.format(1000 * seconds);
    }

}
