/*
 * Loads the emoji list from the emoji.json asset and returns it as an array of strings.
 */
package com.elmenix.growthbox.dvdbusiness.course.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class DVDCourseEmojiTools {

    /**
     * Returns null, not an empty array, when the asset cannot be opened or read, is not a JSON
     * array, or is an empty array. In each of these cases any exception is only printed.
     */
    public String[] getEmojis(Context context) {
        String[] emojis = null;

        BufferedReader bufReader = null;

        try {
            InputStream inputStream = context.getAssets().open("emoji.json");

            String str;

            StringBuffer stringBuilder = new StringBuffer();
            bufReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((str = bufReader.readLine()) != null) {
                // Line breaks are added back as CRLF. JSONArray treats them as whitespace, so
                // parsing is unaffected.
                stringBuilder.append(str).append("\r\n");
            }
            JSONArray array = new JSONArray(stringBuilder.toString());
            if (array != null && array.length() > 0) {
                emojis = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    // optString turns each element into a string instead of throwing on entries
                    // that are not strings.
                    emojis[i] = array.optString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closing the BufferedReader also closes the wrapped asset stream.
            if (bufReader != null){
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return emojis;
    }

}
