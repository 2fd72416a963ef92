/*
 * Request naming an album and a track; unlike the sibling requests, its album field is called
 * album rather than albumId, so serializing by field name yields a different key.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class MediaDetailRequest extends ApiRequest {

    private String album;
    private String musicId;

    public String getAlbum() {
        return album;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
