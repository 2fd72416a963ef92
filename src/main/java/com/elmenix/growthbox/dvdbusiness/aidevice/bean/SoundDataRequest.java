/*
 * Extends ApiRequest with cmd and push Strings.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class SoundDataRequest extends ApiRequest {
    /**
     * TO_PUSH and NOT_PUSH are the two constants defined for push, but setPush does not limit its
     * input to them and accepts any String, including null.
     */
    public static final String TO_PUSH="1";
    public static final String NOT_PUSH="0";
    private String cmd;
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    private String push;

}
