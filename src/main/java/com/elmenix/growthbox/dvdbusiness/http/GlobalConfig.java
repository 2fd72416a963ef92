/*
 * Holds the app's server endpoints and user-agent strings, picked once per instance from an
 * environment code kept in shared preferences. The constructor runs loadConfig. loadConfig sets
 * the static debug flag from the stored "debugToggle", reads contextType (only in debug mode) and
 * projectNum, and fills domain, API base URL, user agents, short URL and block URL from a switch
 * on contextType. Stored apiBaseUrl and uploadHost then override. setContextType and setProjectNum
 * only write preferences, so their values take effect only when init or a first getInstance builds
 * a new instance.
 */
package com.elmenix.growthbox.dvdbusiness.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

/**
 * 全局配置
 */
public class GlobalConfig {
    private static final String TAG = "GlobalConfig";
    /**
     * Created by getInstance only while null, and replaced outright by each init call.
     */
    private static GlobalConfig instance;

    /**
     * Static so isDebugMode works without an instance; each loadConfig rewrites it through
     * checkDebugToggle.
     */
    private static boolean debugMode = false;
    private Context context;
    /**
     * Only set and read through setInitialized and isInitialized; nothing in this class acts on
     * it.
     */
    private boolean initialized;

    private String apiBaseUrl = "";
    private String domain = "";
    private String apiUserAgent = "";
    private String h5UserAgent = "";
    private String blockUrl;//代码块url
    private String shortUrl = "";
    private String uploadHost;

    //0:local,1:gray,2:beta,3:app_beta,4:online
    private int contextType = 4;
    /**
     * Used as contextType when debug mode is on and nothing is stored, so a debug run with empty
     * preferences points at environment 1.
     */
    private int defaultContextType = 1;
    private int projectNum = 8;

    /**
     * The context is kept so the setters can write to the same preference file later.
     */
    private GlobalConfig(Context context) {
        this.context = context;
        loadConfig(context);
    }

    public static GlobalConfig getInstance() {
        if (instance == null) {
            instance = new GlobalConfig(AppContextHolder.getInstance().getContext());
        }

        return instance;
    }

    /**
     * Rebuilds the config from preferences, so calling it after setContextType or setProjectNum is
     * what applies the new values.
     */
    public static void init(Context context) {
        instance = new GlobalConfig(context);
    }

    private void loadConfig(Context context) {
        checkDebugToggle(context);
        // Every method here uses this same preference file name, so reads and writes meet.
        SharedPreferences preferences = context.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE);

        // With debug off, any stored contextType is ignored and the field keeps 4, which lands in
        // the default branch.
        if (debugMode) {
            contextType = preferences.getInt("contextType", defaultContextType);
        }
        // Read whatever the debug state, so a stored project number also changes the user agents
        // in debug environments 0 to 3.
        projectNum = preferences.getInt("projectNum", projectNum);

        String appVersion = AppUtil.getVersionName();
        // Only 0 to 3 have their own branches; 4 and any other value take the default, whose user
        // agents carry no project number.
        switch (contextType) {
            case 0:
                domain = "devhost.example";
                apiBaseUrl = "http://box.api.devhost.example/";
                apiUserAgent = "android.box.mainhost.example/" + appVersion + "/dvddomain=" + projectNum;
                h5UserAgent = "android.box.devhost.example/" + appVersion + "/dvddomain=" + projectNum;
                shortUrl = "http://s.devhost.example/";
                blockUrl="http://blocks.devhost.example/";
                break;

            case 1:
                domain = "mainhost.example";
                apiBaseUrl = "http://box.api.mainhost.example/";
                apiUserAgent = "android.box.mainhost.example/" + appVersion + "/gray/dvddomain=" + projectNum;
                h5UserAgent = "android.box.mainhost.example/" + appVersion + "/gray/dvddomain=" + projectNum;
                shortUrl = "http://s" + projectNum + ".mainhost.example/";
                blockUrl="https://blocks.mainhost.example/";
                break;

            case 2:
                domain = "betahost.example";
                apiBaseUrl = "http://box.api.betahost.example/";
                apiUserAgent = "android.box.mainhost.example/" + appVersion + "/dvddomain=" + projectNum ;
                h5UserAgent = "android.box.betahost.example/" + appVersion + "/dvddomain=" + projectNum;
                shortUrl = "http://s" + projectNum + ".betahost.example/";
                blockUrl="https://blocks.betahost.example/";
                break;

            case 3:
                domain = "mainhost.example";

                apiBaseUrl = "https://app_beta.mainhost.example/";//app_beta -- 预发布环境
                apiUserAgent = "android.box.mainhost.example/" + appVersion + "/dvddomain=" + projectNum;
                h5UserAgent = "android.box.mainhost.example/" + appVersion + "/dvddomain=" + projectNum;
                shortUrl = "http://s.mainhost.example/";
                blockUrl="https://blocks.mainhost.example/";

                break;

            default:
                domain = "mainhost.example";
                apiBaseUrl = "https://box.api.mainhost.example/";
                apiUserAgent = "android.box.mainhost.example/" + appVersion;
                h5UserAgent = "android.box.mainhost.example/" + appVersion;
                shortUrl = "http://s.mainhost.example/";
                blockUrl="https://blocks.mainhost.example/";
                break;
        }
        // Settings that point the app at other servers (e.g. the stand-ins on this machine).
        apiBaseUrl = preferences.getString("apiBaseUrl", apiBaseUrl);
        // Independent of contextType: it is either the stored value or the fixed default.
        uploadHost = preferences.getString("uploadHost", "https://app.service.example/api");
        if(debugMode){
            Log.i(TAG, "GlobalConfig: " + toString());
        }
    }


    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * If reading the preference throws, the error is logged and the finally block leaves debugMode
     * false.
     */
    private void checkDebugToggle(Context context) {
        boolean toggle = false;
        try {
            toggle = context.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE).getBoolean("debugToggle", false);
        } catch (Exception e) {
            Log.e(TAG, "checkDebugToggle: ", e);
        } finally {
            debugMode = toggle;
        }
    }


    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 0本地, 1灰度, 2beta, 3预发布, 4正式
     */
    public boolean setContextType(int contextType) {
        // Accepts only 0 to 4 and returns the result of the synchronous commit. The current fields
        // stay as they are, and loadConfig reads the stored value only while debug mode is on.
        switch (contextType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return context.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE)
                        .edit().putInt("contextType", contextType).commit();

            default:
                return false;
        }
    }

    /**
     * Nothing is stored and false is returned when StringUtil.parseInteger yields null; otherwise
     * the commit result is returned.
     */
    public boolean setProjectNum(String projectNum) {
        Integer num = StringUtil.parseInteger(projectNum);
        if (num != null) {
            return context.getSharedPreferences("com.pririfen.seller.global.GlobalConfig", Context.MODE_PRIVATE)
                    .edit().putInt("projectNum", num).commit();
        } else {
            return false;
        }
    }


    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getUploadHost() {
        return uploadHost;
    }

    public String getDomain() {
        return domain;
    }

    public String getApiUserAgent() {
        return apiUserAgent;
    }

    public String getH5UserAgent() {
        return h5UserAgent;
    }


    public int getProjectNum() {
        return projectNum;
    }

    public int getContextType() {
        return contextType;
    }

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public String toString() {
        // shortUrl, blockUrl and uploadHost are not included in this text.
        return "GlobalConfig{" +
                "mContext=" + context +
                ", mApiBaseUrl='" + apiBaseUrl + '\'' +
                ", domain='" + domain + '\'' +
                ", apiUa='" + apiUserAgent + '\'' +
                ", h5Ua='" + h5UserAgent + '\'' +
                ", mContextType=" + contextType +
                ", mProjectNum=" + projectNum +
                '}';
    }
}
