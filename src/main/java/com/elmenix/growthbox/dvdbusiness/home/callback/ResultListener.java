/*
 * Callback with a single method that hands back one string result.
 */
package com.elmenix.growthbox.dvdbusiness.home.callback;

public interface ResultListener {
    void onResult(String imei);
}
