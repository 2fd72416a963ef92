/*
 * Payload of JoinTimeTableBean: an isCommit flag and a message, both held as plain strings with no
 * parsing.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

public class JoinTimeTableData {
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
