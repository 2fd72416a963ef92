/*
 * Request body extending ApiRequest that names an album by id, with an action and a listen type,
 * all strings stored as given.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class AlbumCollectionRequest extends ApiRequest {
    /**
     * No allowed values for action are defined here. Whatever string the caller sets is kept
     * unchanged, and it is null if never set.
     */
    private String action;
    private String albumId;
    private String listenType;

    public String getAction() {
        return action;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getListenType() {
        return listenType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }
}
