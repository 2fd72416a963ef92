/*
 * The category id and page index for one page request. BabyClassActivity makes a new instance for
 * each page, so no state carries over between pages.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/babyCategory/getData.
 */
public class BabyClassRequest extends ApiRequest {

    private String categoryId;
    private String pageIndex;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
