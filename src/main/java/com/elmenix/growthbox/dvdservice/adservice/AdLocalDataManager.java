/*
 * Stores the current ad as JSON and the time of the last ad refresh in a private SharedPreferences
 * file, shared through one lazily created instance.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.google.gson.Gson;

public class AdLocalDataManager {
    private SharedPreferences preferences = null;

    private AdLocalDataManager() {
        preferences = GrowthApplication.getInstance().getSharedPreferences("box_ad_manger_pool", Context
            .MODE_PRIVATE);
    }

    public static AdLocalDataManager getInstance() {
        // The holder class is initialised on first access, so the instance and its preferences are
        // created then.
        return AdLocalDataManagerHolder.INSTANCE;
    }

    public void saveSplashTime() {
        // AdUpdateIntentService calls this before each refresh; isSplashExpired measures from it.
        preferences.edit().putLong("PRE_KEY_APP_SPLASH_INFO_TIME_KEY", System.currentTimeMillis())
            .apply();
    }

    public void saveAdData(AdData adData) {
        if (adData != null) {
            String json = new Gson().toJson(adData);
            preferences.edit().putString("PRE_AD_KEY_", json).apply();
        } else {
            // An empty string stands for no ad; loadAdData treats it as absent and returns null.
            preferences.edit().putString("PRE_AD_KEY_", "").apply();
        }
    }

    public void saveLocalImagePath(String imageUri, String filePath) {
        String adData = preferences.getString("PRE_AD_KEY_", "");
        if (!TextUtils.isEmpty(adData)) {
            try {
                AdData localAdData = new Gson().fromJson(adData, AdData.class);
                // The path is set only if the download matches the banner still stored, so a late
                // download for an older ad does not attach its file to a newer one; the JSON is
                // rewritten either way.
                if (TextUtils.equals(imageUri, localAdData.getBannerImage())) {
                    localAdData.setLocalImagePath(filePath);
                }
                preferences.edit().putString("PRE_AD_KEY_", new Gson().toJson(localAdData)).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 距上次记录超过5分钟视为过期
    public boolean isSplashExpired() {
        long lastTime = preferences.getLong("PRE_KEY_APP_SPLASH_INFO_TIME_KEY", 0);
        // A stored 0 means never refreshed. Example: last saved at 1,000,000 ms and now 1,300,001
        // ms gives a gap of 300,001, which is over 300,000, so it is expired.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 300000L) return true;
        return false;
    }

    public AdData loadAdData() {
        AdData adData = null;
        String adDataString = preferences.getString("PRE_AD_KEY_", "");
        if (!"".equals(adDataString)) {
            try {
                adData = new Gson().fromJson(adDataString, AdData.class);
            } catch (Exception e) {
                // Malformed JSON is logged and the method returns null, the same as no ad.
                Log.e("AdLocalDataManager", "", e);
            }
        }
        return adData;
    }

    private static class AdLocalDataManagerHolder {
        private static final AdLocalDataManager INSTANCE = new AdLocalDataManager();
    }

}
