/*
 * Extends ApiRequest with one wifiId String, which is not validated and stays null until set.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class WiFiPresetDetailRequest extends ApiRequest {
    private String wifiId;

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }
}
