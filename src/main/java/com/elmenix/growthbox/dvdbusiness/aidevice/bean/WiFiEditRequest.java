/*
 * Extends ApiRequest with a Wi-Fi id, name and password, all Strings.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class WiFiEditRequest extends ApiRequest {
    private String wifiId;
    private String wifiName;
    /**
     * The password is stored and returned exactly as set; this class does no trimming, length
     * check or encoding on it.
     */
    private String wifiPassword;

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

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
