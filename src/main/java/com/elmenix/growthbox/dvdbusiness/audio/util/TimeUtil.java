/*
 * Static helpers that parse numbers without throwing, format a count of seconds as a clock string,
 * and start a repeating java.util.Timer.
 */
package com.elmenix.growthbox.dvdbusiness.audio.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimeUtil {

    /**
     * Returns 0 for null or unparsable text such as "12a", printing the stack trace in the second
     * case, so a failure cannot be told apart from a real zero.
     */
    public static int parseIntSafe(String str) {
        int num = 0;
        try {
            if (str != null)
                num = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Pads each part to two digits and adds hours only from 3600 seconds up. For example, 75 gives
     * minute 1 and s 15, so "01:15"; 3725 gives hour 1, minute 2 and s 5, so "01:02:05".
     */
    public static String formatDuration(int second) {
        String time = "";
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 3600) {
            int minute = second / 60;
            int s = second - 60 * minute;
            if (minute < 10)
                if (s < 10)
                    time = "0" + minute + ":0" + s;
                else
                    time = "0" + minute + ":" + s;
            else if (s < 10)
                time = minute + ":0" + s;
            else
                time = minute + ":" + s;
        } else {
            int hour = second / 3600;
            int minute = (second - 3600 * hour) / 60;
            int s = second - 3600 * hour - 60 * minute;
            if (hour < 10)
                if (minute < 10)
                    if (s < 10)
                        time = "0" + hour + ":0" + minute + ":0" + s;
                    else
                        time = "0" + hour + ":0" + minute + ":" + s;
                else
                if (s < 10)
                    time = "0" + hour + ":" + minute + ":0" + s;
                else
                    time = "0" + hour + ":" + minute + ":" + s;
            else if (minute < 10)
                if (s < 10)
                    time = hour + ":0" + minute + ":0" + s;
                else
                    time = hour + ":0" + minute + ":" + s;
            else if (s < 10)
                time = hour + ":" + minute + ":0" + s;
            else
                time = hour + ":" + minute + ":" + s;
        }
        return time;
    }

    /**
     * Same rules as parseIntSafe, for long values.
     */
    public static long parseLongSafe(String str) {
        long num = 0;
        try {
            if (str != null)
                num = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * The task runs on the Timer's own background thread, first after delay ms and then every
     * period ms. The caller must cancel the returned Timer to stop it.
     */
    public static Timer scheduleTimer(long delay, long period, final TimerCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onTick();
                }
            }
        }, delay, period);
        return timer;
    }

    public interface TimerCallback {

        void onTick();
    }

}
