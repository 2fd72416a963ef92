/*
 * Request for the box status that adds the app device id on top of ApiRequest. The id is stored as
 * given.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class BoxStatusRequest extends ApiRequest {
    private String appDeviceId;

    public String getAppDeviceId() {
        return appDeviceId;
    }

    public void setAppDeviceId(String appDeviceId) {
        this.appDeviceId = appDeviceId;
    }
}
