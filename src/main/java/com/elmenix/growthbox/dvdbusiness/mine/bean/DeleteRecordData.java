/*
 * Payload holding a commit flag and a message, both kept as raw strings; nothing here interprets
 * isCommit.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class DeleteRecordData {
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
