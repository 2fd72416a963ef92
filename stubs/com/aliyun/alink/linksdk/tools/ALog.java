// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

/** The SDK's own log, written to logcat at or above the level set. */
public class ALog {

    public static final byte LEVEL_DEBUG = 1;
    public static final byte LEVEL_ERROR = 4;

    private static byte level = LEVEL_ERROR;

    public static void setLevel(byte newLevel) {
        level = newLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg);
        }
    }
}
