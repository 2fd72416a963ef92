/*
 * Payload of ChoiceBean: isCommit and msg strings, stored as set with no checks, so each stays
 * null until set.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

public class ChoiceData {

    private String isCommit;
    private String msg;

    public String getIsCommit() {
        return isCommit;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsCommit(String isCommit) {
        this.isCommit = isCommit;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
