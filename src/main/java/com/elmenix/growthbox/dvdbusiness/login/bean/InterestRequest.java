/*
 * Carries the chosen type ids as one string. Its format is neither built nor checked here, and it
 * may stay null.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Request that adds the chosen interest type ids to the shared ApiRequest fields.
 */
public class InterestRequest extends ApiRequest {

    private String typeIds;

    public String getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(String typeIds) {
        this.typeIds = typeIds;
    }
}
