/*
 * Wraps a Gson JsonObject made by parse and reads fields with fallbacks instead of exceptions;
 * nested arrays come back as this package's JsonArray.
 */
package com.elmenix.growthbox.dvdsupport.util.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * A parsed JSON object with defaults for missing fields.
 */
public class JsonObject {
    private final com.google.gson.JsonObject json;

    private JsonObject(com.google.gson.JsonObject json) {
        this.json = json;
    }

    /**
     * Null when the text is not a JSON object.
     */
    public static JsonObject parse(String text) {
        // Any parser exception, including the one that null text raises, is turned into null.
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? new JsonObject(element.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getInt(String key, int defaultValue) {
        JsonElement element = json.get(key);
        try {
            // A JSON null or a missing key gives the default. A numeric string such as "12" gives
            // 12, 3.7 gives 3, and unparsable text such as "abc" gives the default.
            return element == null || element.isJsonNull() ? defaultValue : element.getAsInt();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public JsonArray getJsonArray(String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonArray() ? new JsonArray(element.getAsJsonArray()) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
