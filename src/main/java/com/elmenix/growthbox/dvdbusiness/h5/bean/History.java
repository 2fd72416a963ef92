/*
 * Remembers a title for each non-empty key in a HashMap. historyTitle stores or overwrites the
 * pair and ignores an empty or null key. getTitleHistory returns null for an empty key, an empty
 * map, or a key never stored.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class History {

    private HashMap<String, String> titleHistory;

    public History() {
        titleHistory = new HashMap<>();
    }

    public String getTitleHistory(String title) {
        if (titleHistory.size() > 0 && !TextUtils.isEmpty(title)) {
            String s = titleHistory.get(title);
            return s;
        }
        return null;
    }

    public void historyTitle(String history, String destTitle) {
        if (!TextUtils.isEmpty(history)) {
            titleHistory.put(history, destTitle);
        }
    }
}
