/*
 * Thin wrapper over TimeUtil.scheduleTimer that returns the Timer so the caller can cancel it
 * later; startTimer is an alias of schedule.
 */
package com.elmenix.growthbox.dvdsupport.util;

import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;

import java.util.Timer;

/**
 * Repeating timers, run through {@link TimeUtil#scheduleTimer}; the callback runs on the timer's
 * own thread.
 */
public class TimerUtils {

    public interface Callback extends TimeUtil.TimerCallback {
    }

    public static Timer schedule(long period, long delay, Callback callback) {
        // The arguments are reordered: this method takes period then delay, and scheduleTimer
        // takes delay then period.
        return TimeUtil.scheduleTimer(delay, period, callback);
    }

    public static Timer startTimer(long period, long delay, Callback callback) {
        return schedule(period, delay, callback);
    }

    public static void cancel(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
