/*
 * Request body naming one album and one track by id, on top of whatever shared fields ApiRequest
 * defines; both ids stay null until set.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class MediaClickRequest extends ApiRequest{
    private String albumId;
    private String musicId;

    public String getAlbumId() {
        return albumId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
