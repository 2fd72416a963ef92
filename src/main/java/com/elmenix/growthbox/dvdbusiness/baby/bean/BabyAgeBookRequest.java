/*
 * A request with two string fields: the age group, and the page number counting from "1". Both are
 * stored as given, so callers pass pageIndex already as text, such as "2".
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/babyCategory/getAgeData.
 */
public class BabyAgeBookRequest extends ApiRequest {

    private String ageGroupId;
    private String pageIndex;

    public String getAgeGroupId() {
        return ageGroupId;
    }

    public void setAgeGroupId(String ageGroupId) {
        this.ageGroupId = ageGroupId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
