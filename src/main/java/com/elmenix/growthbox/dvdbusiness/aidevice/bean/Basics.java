/*
 * Snapshot of the device's basic settings as plain strings, plus a nested ShutDownBean for the
 * shutdown timer. getSoundTypeText is the only method with logic: it maps a numeric sound-type
 * code to a display label. It is static, so it reads the code passed in, not this object's
 * soundType. BoxBaseStatusData and CommandPayload both carry a Basics.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import android.text.TextUtils;

public class Basics {
    private String version;
    private String language;
    private String bluetooth;
    private String lighting;
    private String lock;
    private String electricity;
    private String boot;
    private String alarm;
    private String model;
    private String wifiName;
    /**
     * The underscore in shutdown_time is also in its accessor names. The nested ShutDownBean holds
     * two strings, select and surplus.
     */
    private ShutDownBean shutdown_time;
    private String courseAlarm;
    private String hasNewVersion;
    private String newVersionComment;
    /**
     * Raw code that a caller can pass to getSoundTypeText to get a label; the object itself never
     * converts it.
     */
    private String soundType;


    /**
     * Null or empty input skips parsing and returns the same label as code 0. Codes 1, 2 and 3
     * each have their own label. Any other integer, such as 7 or -1, goes to default and also gets
     * the code-0 label.
     */
    public static String getSoundTypeText(String type){

        if(TextUtils.isEmpty(type)){
            return "默认音效";
        }
        else {

            // Integer.parseInt accepts only a plain decimal integer. Input such as "1.0" or " 2"
            // throws NumberFormatException out of this method, because nothing here catches it.
            int typeInt = Integer.parseInt(type);
            switch (typeInt) {
                case 0:
                    return "默认音效";
                case 1:
                    return "清脆环绕";
                case 2:
                    return "纯净人声";
                case 3:
                    return "灵动轻音";
                default:
                    return "默认音效";
            }
        }

    }

    public String getAlarm() {
        return alarm;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public String getBoot() {
        return boot;
    }

    public String getCourseAlarm() {
        return courseAlarm;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getHasNewVersion() {
        return hasNewVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getLighting() {
        return lighting;
    }

    public String getLock() {
        return lock;
    }

    public String getModel() {
        return model;
    }

    public String getNewVersionComment() {
        return newVersionComment;
    }

    public ShutDownBean getShutdown_time() {
        return shutdown_time;
    }

    public String getVersion() {
        return version;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getSoundType() { return soundType; }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setBoot(String boot) {
        this.boot = boot;
    }

    public void setCourseAlarm(String courseAlarm) {
        this.courseAlarm = courseAlarm;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public void setHasNewVersion(String hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewVersionComment(String newVersionComment) {
        this.newVersionComment = newVersionComment;
    }

    public void setShutdown_time(ShutDownBean shutdown_time) {
        this.shutdown_time = shutdown_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setSoundType(String soundType) { this.soundType = soundType; }

    /**
     * Static nested class, so it can be created without a Basics instance. Both of its fields stay
     * null until set.
     */
    public static class ShutDownBean {
        private String select;
        private String surplus;

        public String getSelect() {
            return select;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
