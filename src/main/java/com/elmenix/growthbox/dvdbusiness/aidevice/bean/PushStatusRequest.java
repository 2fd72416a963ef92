/*
 * Extends ApiRequest with type, cmd, operation, musicId and albumId Strings, each with a plain
 * getter and setter. No field constrains another, so cmd and operation can be set together or
 * alone, and any unset field stays null.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class PushStatusRequest extends ApiRequest {

    private String type;
    private String cmd;
    private String musicId;
    private String albumId;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Declared apart from the other fields; where a field is declared in the class has no effect
     * on behaviour.
     */
    private String operation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
