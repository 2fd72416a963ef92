/*
 * Request that pairs an access token and its expiry string with album, track, sort and type
 * selectors. All six values are strings left null until set, and the token fields use the same
 * underscore names as MediaPlayerBean.XMLYToken.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class MediaPlayerRequest extends ApiRequest {

    private String access_token;
    private String expires_in;
    private String albumId;
    /**
     * Sort order is passed through as raw text; this class accepts any value.
     */
    private String sort;
    private String musicId;
    private String type;


    public String getAccess_token() {
        return access_token;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

}
