/*
 * Request for the light carrying a mode and an openExpire value, both strings stored as given.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class LightRequest extends ApiRequest {
    private String mode;
    /**
     * Stays a string; this class applies no unit or parsing.
     */
    private String openExpire;

    public String getMode() {
        return mode;
    }

    public String getOpenExpire() {
        return openExpire;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOpenExpire(String openExpire) {
        this.openExpire = openExpire;
    }
}
