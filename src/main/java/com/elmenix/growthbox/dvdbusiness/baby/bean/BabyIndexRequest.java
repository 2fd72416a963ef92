/*
 * Holds the single form field of content/baby/getContent: the page to fetch, kept as a string and
 * set before the request is sent.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/baby/getContent.
 */
public class BabyIndexRequest extends ApiRequest {

    private String pageIndex;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
