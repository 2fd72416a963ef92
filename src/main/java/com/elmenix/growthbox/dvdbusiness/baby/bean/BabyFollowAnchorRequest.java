/*
 * Two strings: type sets the direction and announcerId the target. Type values other than the two
 * listed are not rejected here.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/announcer/follow: type "1" follows, "-1" unfollows.
 */
public class BabyFollowAnchorRequest extends ApiRequest {

    /**
     * Kept as text, so callers pass "1" or "-1" rather than numbers.
     */
    private String type;
    private String announcerId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }
}
