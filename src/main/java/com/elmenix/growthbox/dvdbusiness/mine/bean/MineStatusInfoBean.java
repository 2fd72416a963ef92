/*
 * Plain holder of device status values for the "mine" screen: connection name and status, new-tape
 * and new-version markers, and a preset count. Every value, including the count and both markers,
 * is a String and stays null until set, so callers compare or parse them themselves.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class MineStatusInfoBean {
    private String connectName;
    private String connectStatus;
    private String hasNewTape;
    private String hasNewVersion;
    /**
     * Kept as a String, so it must be parsed before it can be used as a number.
     */
    private String presetNum;

    public String getConnectName() {
        return connectName;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getHasNewTape() {
        return hasNewTape;
    }

    public String getHasNewVersion() {
        return hasNewVersion;
    }

    public String getPresetNum() {
        return presetNum;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setHasNewTape(String hasNewTape) {
        this.hasNewTape = hasNewTape;
    }

    public void setHasNewVersion(String hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setPresetNum(String presetNum) {
        this.presetNum = presetNum;
    }
}
