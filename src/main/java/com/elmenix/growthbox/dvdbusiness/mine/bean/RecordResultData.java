/*
 * Payload of RecordResultBean: the file path returned by the upload and a message. UploadRecord
 * copies alyFilePath into the record's network URL before registering the record.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class RecordResultData {
    private String alyFilePath ;
    private String msg ;

    public String getAlyFilePath() {
        return alyFilePath;
    }

    public String getMsg() {
        return msg;
    }

    public void setAlyFilePath(String alyFilePath) {
        this.alyFilePath = alyFilePath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
