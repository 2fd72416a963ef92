/*
 * Holds the form fields for content/announcer/getData: a type and a page index, both sent as
 * strings. The caller fills them through the setters before the request goes out.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/announcer/getData.
 */
public class BabyHotAnchorRequest extends ApiRequest {

    private String type;
    private String pageIndex;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
