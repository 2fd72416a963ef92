/*
 * An announcer id plus a page number, both strings stored as given. Nothing here checks that the
 * page index is numeric or positive.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/announcer/albums.
 */
public class BabyAnchorMoreRequest extends ApiRequest {

    private String announcerId;
    private String pageIndex;

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
