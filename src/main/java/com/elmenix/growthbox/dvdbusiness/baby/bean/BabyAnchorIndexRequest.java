/*
 * A single field, announcerId. It has no page index, because AnchorActivity uses the index call
 * only for page "1".
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/announcer/index.
 */
public class BabyAnchorIndexRequest extends ApiRequest {

    private String announcerId;

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }
}
