/*
 * Deserializes with the shared Gson from GsonHelper; parse is an alias of fromJson.
 */
package com.elmenix.growthbox.dvdsupport.util.json;

import android.util.Log;

/**
 * Reads JSON text into objects; null text or text that does not parse gives null.
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GsonHelper.getGson().fromJson(json, cls);
        } catch (RuntimeException e) {
            Log.w("JsonUtil", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
