/*
 * Writes messages to logcat at INFO level under a tag. Each line is split into pieces of at most
 * MAX_LOG_LENGTH characters. Nothing is written while mLevel is OFF.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import android.util.Log;

import java.util.logging.Level;

public class AccountLogger {
    // 最大的log长度
    private static final int MAX_LOG_LENGTH = 4000;

    private Level mLevel = Level.OFF;
    private String mTag;

    /**
     * 默认TAG为 AccountLogger
     */
    public AccountLogger() {
        this("AccountLogger");
    }

    public AccountLogger(String tag) {
        this.mTag = tag;
    }

    public void log(String message) {
        log(message, null);
    }

    public void log(String message, Throwable throwable) {
        if (mLevel == Level.OFF) {
            return;
        }
        if (throwable != null) {
            // The stack trace is appended after a newline, so each line of the trace becomes its
            // own log entry.
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        int messageLength = message.length();
        for (int start = 0, i; start < messageLength; start = i + 1) {
            int newLinePosition = message.indexOf('\n', start);
            if (newLinePosition == -1){
                newLinePosition = messageLength;
            }
            do {
                // A 9000-character line prints as pieces 0–4000, 4000–8000 and 8000–9000. An empty
                // line prints one empty entry.
                int end = Math.min(newLinePosition, start + MAX_LOG_LENGTH);
                Log.println(Log.INFO, mTag, message.substring(start, end));
                start = end;
            } while (start < newLinePosition);
            i = newLinePosition;
        }
    }
}
