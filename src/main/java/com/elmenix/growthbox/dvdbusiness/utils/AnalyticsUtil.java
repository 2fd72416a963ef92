/*
 * Sends an event id and its string attributes to the Umeng MobclickAgent, skipping a null context
 * and logging any thrown exception instead.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtil {

    public static void reportEvent(Context context, String eventId , Map<String, String> segmentation){
        if(context == null)return;
        try {
            MobclickAgent.onEvent(context, eventId, segmentation);
        } catch (Exception e) {
            Log.e("UmUtil", "", e);
        }
    }

}
