package com.elmenix.growthbox.dvdbusiness.context;

import android.app.Application;

/**
 * The application: fills AppContextHolder and runs what the code expects to be ready before use.
 */
public class GrowthApplication extends Application {

    private static GrowthApplication instance;

    public static GrowthApplication getInstance() {
        return instance;
    }

    public static GrowthApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.getInstance().setContext(this);
    }
}
