/*
 * Turns a recognition event's JSON into its candidate texts and error code. parse does not throw
 * on malformed JSON; it reports it as an error instead.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One speech recognition event: the candidate texts (results_recognition) and the error code,
 * 0 meaning success.
 */
public class RecognitionResult {

    private String[] results = new String[0];
    /**
     * Stays -1 until parsing succeeds and is set back to -1 after malformed JSON, so isOk is false
     * in both cases.
     */
    private int error = -1;

    public static RecognitionResult parse(String json) {
        RecognitionResult result = new RecognitionResult();
        try {
            JSONObject object = new JSONObject(json);
            // A missing error key counts as 0, which is success, so JSON that carries only results
            // is ok.
            result.error = object.optInt("error", 0);
            JSONArray array = object.optJSONArray("results_recognition");
            // Without the array, results stay the empty array, never null.
            if (array != null) {
                result.results = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    result.results[i] = array.getString(i);
                }
            }
        } catch (JSONException e) {
            result.error = -1;
        }
        return result;
    }

    public String[] getResults() {
        return results;
    }

    public boolean isOk() {
        return error == 0;
    }
}
