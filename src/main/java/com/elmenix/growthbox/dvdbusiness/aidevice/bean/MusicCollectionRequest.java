/*
 * Request extending ApiRequest that names a single music item, with an action and a listen type.
 * It matches AlbumCollectionRequest except that musicId takes the place of albumId.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class MusicCollectionRequest extends ApiRequest {
    /**
     * Free string; no allowed values are defined or checked in this class.
     */
    private String action;
    private String musicId;
    private String listenType;

    public String getAction() {
        return action;
    }

    public String getListenType() {
        return listenType;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
