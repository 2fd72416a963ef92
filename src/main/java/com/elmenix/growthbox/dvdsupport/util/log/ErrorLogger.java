/*
 * Offers a shared instance as a Logger, plus a static logError that passes the tag, message and
 * throwable straight to Log.e.
 */
package com.elmenix.growthbox.dvdsupport.util.log;

import android.util.Log;

/**
 * Writes errors to the Android log.
 */
public class ErrorLogger implements Logger {
    private static final ErrorLogger instance = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return instance;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
