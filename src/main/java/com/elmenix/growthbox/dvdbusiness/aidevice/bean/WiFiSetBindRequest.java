/*
 * Extends ApiRequest with bind, wifiName and userId Strings.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class WiFiSetBindRequest extends ApiRequest {


    /**
     * bind is text, not a boolean, so any String, including null, is accepted. The three fields
     * are set independently and never checked against each other.
     */
    private String bind;
    private String wifiName;
    private String userId;

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
