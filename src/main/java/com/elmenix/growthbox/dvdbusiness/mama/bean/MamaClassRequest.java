/*
 * Course-list filter bean that MamaApiCalls.loadClasses flattens into form fields. The private
 * constructor forces use of create(), and every setter returns this, so a request is built in one
 * chain such as MamaClassRequest.create().setAgeGroupId(id).setPageIndex(page). Fields left unset
 * stay null.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * @类描述 妈妈界面课程请求数据封装
 */
public class MamaClassRequest extends ApiRequest {

    private String ageGroupId;
    private String categoryId;
    private String order;
    /**
     * Paging and filter values are all plain strings; no format is enforced here.
     */
    private String pageIndex;
    private String subCatId;
    private String tag;

    private MamaClassRequest() {
    }

    public static MamaClassRequest create() {
        return new MamaClassRequest();
    }

    public String getAgeGroupId() {
        return ageGroupId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getOrder() {
        return order;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returning this is what allows the chain; the other setters follow the same pattern.
     */
    public MamaClassRequest setAgeGroupId(String ageGroupId) {
        this.ageGroupId = ageGroupId;

        return this;
    }

    public MamaClassRequest setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public MamaClassRequest setOrder(String order) {
        this.order = order;
        return this;
    }

    public MamaClassRequest setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public MamaClassRequest setSubCatId(String subCatId) {
        this.subCatId = subCatId;
        return this;
    }

    public MamaClassRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
