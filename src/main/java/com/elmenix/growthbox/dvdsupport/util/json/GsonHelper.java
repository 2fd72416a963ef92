/*
 * Builds one default Gson at class load; getGson and getInstance return it, and JsonUtil parses
 * with it.
 */
package com.elmenix.growthbox.dvdsupport.util.json;

import com.google.gson.Gson;

/**
 * The app's one Gson instance.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }
}
