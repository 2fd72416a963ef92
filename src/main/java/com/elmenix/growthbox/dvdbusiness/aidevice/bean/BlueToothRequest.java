/*
 * A plain holder: the caller sets mode, it is read back through getMode, and nothing checks its
 * value.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Turns the box's Bluetooth on or off (mode).
 */
public class BlueToothRequest extends ApiRequest {
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
