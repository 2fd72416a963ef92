/*
 * Stores flags and times for each user and course in the private "config" SharedPreferences file.
 * A lazily created singleton holds the preferences and an AccountManager, both obtained from the
 * context held by AppContextHolder. Each key joins the current user id, the course id and a fixed
 * suffix, so users and courses on one device keep separate values. Getters fall back to defaults
 * when nothing is saved: true for the three first-enter flags, false for the player voice flag and
 * "1" for the two message times.
 */
package com.elmenix.growthbox.dvdbusiness.course.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

public class IMSharePreferencesUtil {

    /**
     * This is the name of the preferences file, not a key inside it.
     */
    private final static String PRE_KEY_COURSE = "config";
    private final static String PRE_KEY_COURSE_IS_FIRST_ENTER_BY_ADVANCE = "PRE_KEY_COURSE_IS_FIRST_ENTER_BY_ADVANCE";
    private final static String PRE_KEY_COURSE_IS_FIRST_ENTER_BY_LIVING = "PRE_KEY_COURSE_IS_FIRST_ENTER_BY_LIVING";
    private final static String PRE_KEY_COURSE_IS_FIRST_ENTER_BY_END = "PRE_KEY_COURSE_IS_FIRST_ENTER_BY_END";
    private final static String PRE_KEY_COURSE_ENTER_LIVE_FINISH = "PRE_KEY_COURSE_ENTER_LIVE_FINISH";
    private final static String PRE_KEY_COURSE_ENTER_LIVE_VOICE_FINISH = "PRE_KEY_COURSE_ENTER_LIVE_VOICE_FINISH";
    private final static String PRE_KEY_COURSE_ENTER_LIVE_PLAYER_VOICE = "PRE_KEY_COURSE_ENTER_LIVE_PLAYER_VOICE";

    public static IMSharePreferencesUtil mIMSharePreferencesTools;

    private Context mContext;

    private SharedPreferences sharedPreferences;

    private AccountManager accountManager;

    /**
     * Creates the instance on the first call. Later calls return the same object, so all callers
     * share one preferences handle.
     */
    public static IMSharePreferencesUtil getIMSharePreferencesUtil() {
        if (mIMSharePreferencesTools == null) {
            mIMSharePreferencesTools = new IMSharePreferencesUtil();
        }
        return mIMSharePreferencesTools;
    }

    /**
     * Both the account manager and the preferences come from AppContextHolder, so that holder must
     * already carry a context before the first getIMSharePreferencesUtil call.
     */
    private IMSharePreferencesUtil() {
        accountManager = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext());
        mContext = AppContextHolder.getInstance().getContext();
        sharedPreferences = mContext.getSharedPreferences(PRE_KEY_COURSE, Context.MODE_PRIVATE);
    }

    /**
     * ========================= 预告 ===============================
     **/
    public boolean getIsFirstEnterByAdvance(String courseid) {
        // The user model is read on every call, so the key follows whoever is logged in at that
        // moment rather than at construction.
        UserModel model = accountManager.getUserModel();
        // Example: user id 42 and course id 7 give the key
        // 427PRE_KEY_COURSE_IS_FIRST_ENTER_BY_ADVANCE. The flag reads true until
        // saveIsFirstEnterByAdvance stores a value.
        return sharedPreferences.getBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_ADVANCE, true);
    }

    public void saveIsFirstEnterByAdvance(boolean is, String courseid) {
        UserModel model = accountManager.getUserModel();
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // that follows sees the new value right away.
        sharedPreferences.edit().putBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_ADVANCE, is).apply();
    }

    /**
     * ========================= 直播 ===============================
     **/
    public boolean getIsFirstEnterByLiving(String courseid) {
        UserModel model = accountManager.getUserModel();
        return sharedPreferences.getBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_LIVING, true);
    }
    public boolean getIsPlayerVoice(String courseid){
        UserModel model = accountManager.getUserModel();
        // Unlike the first-enter flags, this flag defaults to false.
        return sharedPreferences.getBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_ENTER_LIVE_PLAYER_VOICE, false);
    }

    public void saveIsFirstEnterByLiving(boolean is, String courseid) {
        UserModel model = accountManager.getUserModel();
        sharedPreferences.edit().putBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_LIVING, is).apply();
    }

    public void saveIsPlayerVoice(boolean is, String courseid) {
        UserModel model = accountManager.getUserModel();
        sharedPreferences.edit().putBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_ENTER_LIVE_PLAYER_VOICE, is).apply();
    }

    /**
     * ========================= 重播 ===============================
     **/
    public boolean getIsFirstEnterByEnd(String courseid) {
        UserModel model = accountManager.getUserModel();
        // The replay flag uses its own suffix, so it is tracked separately from the preview and
        // live flags for the same course.
        return sharedPreferences.getBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_END, true);
    }

    public void saveIsFirstEnterByEnd(boolean is, String courseid) {
        UserModel model = accountManager.getUserModel();
        sharedPreferences.edit().putBoolean(model.getUserId() + courseid + PRE_KEY_COURSE_IS_FIRST_ENTER_BY_END, is).apply();
    }


    /**
     * ========================= 聊天信息 ===============================
     **/
    public String getMessageTime(String courseId) {
        UserModel model = accountManager.getUserModel();
        // The time is stored as a String, not a number, and reads as "1" until saveMessageTime
        // stores one.
        return sharedPreferences.getString(model.getUserId() + courseId + PRE_KEY_COURSE_ENTER_LIVE_FINISH, "1");
    }

    public String getVoiceMessageTime(String courseId) {
        UserModel model = accountManager.getUserModel();
        // The voice time uses its own suffix, so it is kept apart from the plain message time for
        // the same user and course.
        return sharedPreferences.getString(model.getUserId() + courseId + PRE_KEY_COURSE_ENTER_LIVE_VOICE_FINISH, "1");
    }

    public void saveMessageTime(String time, String courseId) {
        UserModel model = accountManager.getUserModel();
        sharedPreferences.edit().putString(model.getUserId() + courseId + PRE_KEY_COURSE_ENTER_LIVE_FINISH, time).apply();
    }

    public void saveVoiceMessageTime(String time, String courseId) {
        UserModel model = accountManager.getUserModel();
        // The time string is stored as given; nothing checks its format.
        sharedPreferences.edit().putString(model.getUserId() + courseId + PRE_KEY_COURSE_ENTER_LIVE_VOICE_FINISH, time).apply();
    }

}
