/*
 * A two-field request for a new preset network. The setters store the name and password unchanged,
 * with no empty or length check, so any validation belongs to the caller.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Adds a preset Wi-Fi entry; the password is held as plain text.
 */
public class WiFiAddRequest extends ApiRequest {
    private String wifiName;
    private String wifiPassword;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}
