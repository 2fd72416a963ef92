/*
 * Holds one mode string for the reminder switch. There is no default, so mode stays null until
 * setMode is called.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Turns the box's course reminders on or off (mode).
 */
public class RemindRequest extends ApiRequest {
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
