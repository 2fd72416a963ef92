/*
 * Request holding only a listen type. Unlike the other requests here, it does not extend
 * ApiRequest.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class BoxListenListAlbumRequest {
    private String listenType;

    public String getListenType() {
        return listenType;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }
}
