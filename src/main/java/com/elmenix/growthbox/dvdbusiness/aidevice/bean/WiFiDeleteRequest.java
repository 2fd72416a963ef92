/*
 * Extends ApiRequest with a single wifiId String, which is not validated and stays null until its
 * setter is called.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class WiFiDeleteRequest extends ApiRequest {
    private String wifiId;

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }
}
