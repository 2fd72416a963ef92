/*
 * Read-only view over a Gson JsonArray, created only inside this package, by
 * JsonObject.getJsonArray.
 */
package com.elmenix.growthbox.dvdsupport.util.json;

import com.google.gson.JsonElement;

/**
 * A parsed JSON array; each element's toString() is its JSON text.
 */
public class JsonArray {
    private final com.google.gson.JsonArray json;

    JsonArray(com.google.gson.JsonArray json) {
        this.json = json;
    }

    public int size() {
        return json.size();
    }

    public JsonElement get(int index) {
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
        return json.get(index);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
