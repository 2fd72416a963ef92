/*
 * Holder for the public request fields. Only versionInfo is set on construction, from the app
 * version name and the SDK level: version "1.2.0" on SDK 28 gives "app_android_1.2.0_28". Every
 * other field stays null until its setter is called.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import android.os.Build;

import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;

public class PublicBean {

    private String deviceToken;
    private String osv;
    private String wh;
    private String ts;
    private String format;
    private String sess_key;
    private String sign;
    private String versionInfo;

    public PublicBean()
    {
        AppConfig.getInstance();
        versionInfo = "app_android_" + AppConfig.getAppVersionName() + "_"
                + Build.VERSION.SDK_INT;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getFormat() {
        return format;
    }

    public String getOsv() {
        return osv;
    }

    public String getSess_key() {
        return sess_key;
    }

    public String getSign() {
        return sign;
    }

    public String getTs() {
        return ts;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getWh() {
        return wh;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setSess_key(String sess_key) {
        this.sess_key = sess_key;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }
}
