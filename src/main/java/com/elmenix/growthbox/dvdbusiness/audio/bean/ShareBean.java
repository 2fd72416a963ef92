/*
 * Has getters only and is Serializable, so it can be passed in an Intent or a Bundle. Its fields
 * can only be filled by reflection from the response.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import java.io.Serializable;

/**
 * Share card of a track, as the list API sends it (shareInfo).
 */
public class ShareBean implements Serializable {
    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
