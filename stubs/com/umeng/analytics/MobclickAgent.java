// Plain stand-in for the Umeng analytics SDK (com.umeng.analytics): it only lets the app's calls run; nothing is reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> segmentation) {
    }
}
