/*
 * Stores feed JSON as strings under caller-chosen keys in one private SharedPreferences file,
 * looked up from the given context on each call.
 */
package com.elmenix.growthbox.dvdservice.feedService.flow;

import android.content.Context;
import android.content.SharedPreferences;

public class FeedPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("dvd_feed_flow", Context.MODE_PRIVATE);
    }

    public static String getCachedString(Context context,String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putCachedString(Context context,String key, String value) {
        // apply persists asynchronously; the new value is readable immediately.
        getPreferences(context).edit().putString(key, value).apply();
    }

}
