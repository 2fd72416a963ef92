/*
 * Carries the box's lock settings as two strings. Neither setter checks its value, so null or any
 * text passes through as given.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Lock mode, and for set-boot the shutdown minute (left unset when "0").
 */
public class LockRequest extends ApiRequest {
    private String mode;
    /**
     * Stays null until setShutdownMinute is called.
     */
    private String shutdownMinute;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getShutdownMinute() {
        return shutdownMinute;
    }

    public void setShutdownMinute(String shutdownMinute) {
        this.shutdownMinute = shutdownMinute;
    }
}
