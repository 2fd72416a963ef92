/*
 * Extends ApiRequest with album id, music id, type, access_token and expires_in, all Strings. The
 * fields are declared in scattered spots between the accessors, but each has a matching getter and
 * setter. None is checked or given a default.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class PushMusicRequest extends ApiRequest {
    private String albumId;
    private String musicId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * expires_in is kept as text beside the token; nothing here parses it or compares it with the
     * clock.
     */
    private String access_token;
    private String expires_in;

}
