/*
 * A single-field request. The caller sets model before sending, and the value is passed on as
 * given, unchecked and possibly null.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Asks for the newest firmware of a box model.
 */
public class NewFirmWareRequest extends ApiRequest {
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
