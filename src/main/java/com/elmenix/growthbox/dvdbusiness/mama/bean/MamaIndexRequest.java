/*
 * Form parameters for the mama index call; ObjectParamMapper turns its three string fields into
 * the map that MamaApiCalls.createFeedCall posts to getIndexContent.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * @类描述 妈妈界面首页请求DataBean
 */

public class MamaIndexRequest extends ApiRequest{

    /**
     * Only pageIndex is set by MamaApiCalls.createFeedCall; date and year stay null there.
     */
    private String date;
    /**
     * Copied unchanged from createFeedCall's argument, so any string, including null, goes
     * through.
     */
    private String pageIndex;
    private String year;

    public String getDate() {
        return date;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
