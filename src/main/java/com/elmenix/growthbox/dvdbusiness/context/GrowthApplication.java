/*
 * Application entry point: it records itself as the static instance and then sets up the app's
 * shared helpers in a fixed order. The context holder and configuration come first, account,
 * database, activity tracking, floating player and IM setup follow, and the ad popup is triggered
 * last.
 */
package com.elmenix.growthbox.dvdbusiness.context;

import android.app.Application;

import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.db.GreenDaoHelper;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.adservice.AdManager;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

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
        // Set before anything else, so getInstance and getApp return this object to every call
        // made later in this method.
        instance = this;
        AppContextHolder.getInstance().setContext(this);
        AppConfig.init();
        GlobalConfig.init(this);
        AccountManager.init(this);
        GreenDaoHelper.init(this);
        // Registered before any activity is created, so ActivityStack receives lifecycle callbacks
        // for every screen.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        FloatActionController.init(this);
        RongIMManager.init();
        AdManager.triggerAdPop();
    }
}
