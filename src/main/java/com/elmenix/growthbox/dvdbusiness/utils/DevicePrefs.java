/*
 * Stores app settings as key-value pairs in one private SharedPreferences file, SP_FILE, mostly
 * opened through the application context from AppContextHolder. Message times and the audio
 * history are kept per user: each key is a fixed prefix with the current user id from
 * AccountManager appended, so those calls need getUserModel() to return a model. The inbox flags,
 * clock settings and device token use fixed keys, shared by every account on the device. Each
 * write uses apply(), which updates the in-memory values at once and saves the file in the
 * background.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;

public class DevicePrefs {

    private static final String SP_FILE = "dvd_user";

    //上次获取到消息的时间
    private static final String PRE_KEY_APP_DEVICE_BOX_LAST_GOT_MSG_TIME = "PRE_KEY_APP_DEVICE_BOX_LAST_GOT_MSG_TIME";
    /**
     * With nothing stored for this user the default is System.currentTimeMillis(), so a first read
     * returns the present moment rather than 0; the long is autoboxed into the Long result.
     */
    public static Long getBoxLastGotMsgTime () {
        return getPrefs(AppContextHolder.getInstance().getContext()).getLong(PRE_KEY_APP_DEVICE_BOX_LAST_GOT_MSG_TIME + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId() , System.currentTimeMillis());
    }
    /**
     * putLong2 unboxes time, so passing null throws NullPointerException; for user id 42 the key
     * is the prefix followed by 42, apart from every other user's value.
     */
    public static void setBoxLastGotMsgTime (Long time) {
        putLong2(AppContextHolder.getInstance().getContext(), PRE_KEY_APP_DEVICE_BOX_LAST_GOT_MSG_TIME + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), time);
    }

    //上次读取到消息的时间
    private static final String PRE_KEY_APP_DEVICE_BOX_LAST_READ_MSG_TIME = "PRE_KEY_APP_DEVICE_BOX_LAST_READ_MSG_TIME";
    /**
     * Same per-user key and current-time default as getBoxLastGotMsgTime but under its own prefix,
     * so got and read times are stored independently.
     */
    public static Long getBoxLastReadMsgTime () {
        return getPrefs(AppContextHolder.getInstance().getContext()).getLong(PRE_KEY_APP_DEVICE_BOX_LAST_READ_MSG_TIME + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId() , System.currentTimeMillis());
    }
    public static void setBoxLastReadMsgTime (Long time) {
        putLong2(AppContextHolder.getInstance().getContext(), PRE_KEY_APP_DEVICE_BOX_LAST_READ_MSG_TIME + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), time);
    }


    //收件箱消息 通知
    private static final String PRE_KEY_APP_DEVICE_BOX_CHECK = "PRE_KEY_APP_DEVICE_BOX_CHECK";
    /**
     * False until first set; the key carries no user id.
     */
    public static boolean isBoxChecked() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getBoolean(PRE_KEY_APP_DEVICE_BOX_CHECK, false);
    }
    public static void setBoxChecked(boolean isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putBoolean(PRE_KEY_APP_DEVICE_BOX_CHECK, isCheck).apply();
    }
    /**
     * Its key constant is declared further down; as a compile-time constant it is inlined, so the
     * declaration order has no effect.
     */
    public static boolean isBoxCourseChecked() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getBoolean(PRE_KEY_APP_DEVICE_BOX_COURSE_CHECK, false);
    }
    public static void setBoxCourseChecked(boolean isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putBoolean(PRE_KEY_APP_DEVICE_BOX_COURSE_CHECK, isCheck).apply();
    }

    //收件箱消息 课程完成 通知
    private static final String PRE_KEY_APP_DEVICE_BOX_COURSE_CHECK = "PRE_KEY_APP_DEVICE_BOX_COURSE_CHECK";

    //课程打卡
    private static final String PRE_KEY_APP_DEVICE_CLOCK_IS_CHECK = "PRE_KEY_APP_DEVICE_CLOCK_IS_CHECK";
    public static boolean isClockChecked() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getBoolean(PRE_KEY_APP_DEVICE_CLOCK_IS_CHECK, false);
    }
    public static void setClockChecked(boolean isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putBoolean(PRE_KEY_APP_DEVICE_CLOCK_IS_CHECK, isCheck).apply();
    }

    private static final String PRE_KEY_APP_DEVICE_CLOCK_IS_TIME = "PRE_KEY_APP_DEVICE_CLOCK_IS_TIME";
    /**
     * The formatted string and the hour and minute ints are written by separate setters, so
     * nothing here keeps them consistent; unset, they read as "00 : 00", 0 and 0.
     */
    public static String getClockTime() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getString(PRE_KEY_APP_DEVICE_CLOCK_IS_TIME, "00 : 00");
    }
    public static void setClockTime(String isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putString(PRE_KEY_APP_DEVICE_CLOCK_IS_TIME, isCheck).apply();
    }
    private static final String PRE_KEY_APP_DEVICE_CLOCK_HOUR = "PRE_KEY_APP_DEVICE_CLOCK_HOUR";
    public static int getClockHour() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getInt(PRE_KEY_APP_DEVICE_CLOCK_HOUR, 0);
    }
    public static void setClockHour(int isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putInt(PRE_KEY_APP_DEVICE_CLOCK_HOUR, isCheck).apply();
    }
    private static final String PRE_KEY_APP_DEVICE_CLOCK_MINUTE = "PRE_KEY_APP_DEVICE_CLOCK_MINUTE";
    public static int getClockMinute() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getInt(PRE_KEY_APP_DEVICE_CLOCK_MINUTE, 0);
    }
    public static void setClockMinute(int isCheck) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putInt(PRE_KEY_APP_DEVICE_CLOCK_MINUTE, isCheck).apply();
    }
    private static final String PRE_KEY_APP_DEVICE_CLOCK_YEAR = "PRE_KEY_APP_DEVICE_CLOCK_YEAR";
    /**
     * The alarm's AM/PM wheel position plus one; a 0 default means none has been saved.
     */
    public static int getClockAmPm() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getInt(PRE_KEY_APP_DEVICE_CLOCK_YEAR, 0);
    }
    /**
     * Storing position plus one, as the getter's note says, keeps wheel position 0 distinguishable
     * from the unset default of 0.
     */
    public static void setClockAmPm(int position) {
        getPrefs(AppContextHolder.getInstance().getContext()).edit().putInt(PRE_KEY_APP_DEVICE_CLOCK_YEAR, position).apply();
    }

    //设备 token
    public static String getDeviceToken(Context context) {
        // Reads through the caller's context while the setter uses AppContextHolder's; both open
        // SP_FILE, so they meet in the same file, and an empty string comes back when nothing is
        // stored.
        return getPrefs(context).getString(PRE_KEY_APP_DEVICE_TOKEN_KEY_V1, "");
    }
    public static void setDeviceToken(String token) {
        putString2(AppContextHolder.getInstance().getContext(), PRE_KEY_APP_DEVICE_TOKEN_KEY_V1, token);
    }
    private static final String PRE_KEY_APP_DEVICE_TOKEN_KEY_V1 = "PRE_KEY_APP_DEVICE_TOKEN_KEY_V1";

    //音频播放记录，按用户区分
    private static final String PRE_KEY_APP_DEVICE_AUDIO_HISTORY = "PRE_KEY_APP_DEVICE_AUDIO_HISTORY";
    /**
     * Per user like the message times; the string is stored and returned as given, empty when the
     * user has none.
     */
    public static String getAudioHistory() {
        return getPrefs(AppContextHolder.getInstance().getContext()).getString(PRE_KEY_APP_DEVICE_AUDIO_HISTORY + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), "");
    }
    public static void setAudioHistory(String trackJsonStr) {
        putString2(AppContextHolder.getInstance().getContext(), PRE_KEY_APP_DEVICE_AUDIO_HISTORY + AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId(), trackJsonStr);
    }

    /**
     * Unlike getPrefsByName there is no null check, so a null context throws NullPointerException
     * here.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Opens any named private file; returns null for a null context, so callers must check the
     * result.
     */
    public static SharedPreferences getPrefsByName(Context context, String name) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }
    public static void putString2(Context context, String key, String string) {
        getPrefs(context).edit().putString(key, string).apply();
    }
    public static void putLong2(Context context, String key, Long time) {
        getPrefs(context).edit().putLong(key, time).apply();
    }

}
