/*
 * Holds app-wide settings as a lazily created singleton backed by a SharedPreferences file named
 * "config". init must run once, after AppContextHolder has a context, before any getInstance call.
 * Token, expiry and player history values are stored under keys that end with the current user's
 * id from AccountManager, so each account keeps its own entries. Screen size, device id and the
 * SSL-error check value are cached in fields after first use. singleLoop and enabled are kept only
 * in memory and are never written to the preferences.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.WindowManager;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.util.deviceid.DeviceIdentifier;

public class AppConfig {
    /**
     * Set only by init; getInstance throws until then.
     */
    private static AppConfig instance = null;

    private int code = 17;
    private boolean singleLoop;

    private boolean enabled = true;
    private SharedPreferences prefs;
    private Context context;
    private int[] screenSize;

    private DeviceIdentifier deviceIdHelper;

    private String localCheckOnSslError = null;


    private static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        // Looks up this app's own package; getAppVersionName catches the NameNotFoundException.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        return pi;

    }

    public static Point getScreenPoint() {
        Point outSize = new Point();
        // Reads the default display size in pixels through the held context, so no Activity is
        // needed.
        WindowManager wm = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(outSize);
        return outSize;
    }

    public static String getAppVersionName() {
        String version = null;
        try {
            PackageInfo packageInfo = getPackageInfo2(AppContextHolder.getInstance().getContext());
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the package lookup failed.
        return version;
    }

    private AppConfig() {
        // Mode 0 keeps the preferences file private to the app.
        this.prefs = AppContextHolder.getInstance().getContext().getSharedPreferences(getPrefsName(), 0);
        context = AppContextHolder.getInstance().getContext();
    }

    public static void init() {
        if (instance == null) {
            instance = new AppConfig();
        }
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            // Fails fast so a skipped init shows up at once instead of as a null instance.
            throw new RuntimeException(AppConfig.class.getSimpleName() + " has not been initialized!");
        }
        return instance;
    }

    public void saveToken(String token) {
        // The key is the prefix plus the user id, e.g. user 42 stores under PRE_KEY_XMLY_TOKEN42;
        // apply updates memory now and writes to disk in the background.
        prefs.edit().putString("PRE_KEY_XMLY_TOKEN" +
                AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId()
                , token).apply();
    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    public void saveExpires(String expires) {
        prefs.edit().putString("PRE_KEY_XMLY_EXPIRES" +
                AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId()
                , expires).apply();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getScreenSize() {
        // The first measurement is kept, so later calls return the same width and height even if
        // the display changes.
        if (screenSize != null) {
            return screenSize;
        } else {
            Point p = getScreenPoint();
            int[] size = {p.x, p.y};
            screenSize = size;
            return size;
        }
    }

    public String getDeviceId() {
        // The helper is created on the first call and reused afterwards.
        if (deviceIdHelper == null) {
            deviceIdHelper = new DeviceIdentifier();
            return deviceIdHelper.getDeviceId();
        } else {
            return deviceIdHelper.getDeviceId();
        }
    }

    public String getAppChannel() {
        return GlobalConfig.getInstance().getApiUserAgent();
    }

    public boolean isSingleLoop() {
        return singleLoop;
    }

    public int getCode() {
        return code;
    }

    public String getPrefsName() {
        return "config";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getToken() {
        // Returns null when nothing was saved for the current user.
        return prefs.getString("PRE_KEY_XMLY_TOKEN" +
                AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), null);
    }

    public String getExpires() {
        return prefs.getString("PRE_KEY_XMLY_EXPIRES" +
                AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), null);
    }

    public void savePlayerHistory(String albumid, String trackid) {
        // Keeps one track id per album per user, and saving again for the same album replaces it,
        // e.g. key PRE_KEY_PLAYER_HISTORY42_7 for user 42 and album 7.
        prefs.edit().putString("PRE_KEY_PLAYER_HISTORY" +
                AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId() + "_" + albumid
                , trackid).apply();
    }

    public String getLocalCheckOnSslError() {
        // Only a non-null value is cached, so while the key is absent the preferences are read on
        // every call.
        if (null == localCheckOnSslError) {
            localCheckOnSslError = prefs.getString("PRE_KEY_LOCAL_CHECK_ON_SSL_ERROR", null);
        }
        return localCheckOnSslError;
    }
}
