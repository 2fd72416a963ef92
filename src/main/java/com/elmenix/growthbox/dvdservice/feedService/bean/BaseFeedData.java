/*
 * Response bean, extending BaseResponse, that carries one feed page: its list of
 * BaseFeedItemContent rows, the page title and "more" text, share info, and several counts and
 * strings. It only stores values through getters and setters. Nothing is parsed or checked here,
 * so any field left unfilled reads as null or zero.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import com.elmenix.growthbox.dvdbusiness.h5.bean.ShareInfoBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

// Feed流数据
public class BaseFeedData extends BaseResponse {

    private String upTime;// 数据更新时间
    /**
     * Kept as a string rather than a number, so any conversion is left to callers.
     */
    private String pageIndex;
    private String pageTitle;// 返回页面名称
    private String pageMore;// 更多
    /**
     * FeedAdapter takes a list of this same element type and indexes it by adapter position, so
     * list order is row order.
     */
    private List<BaseFeedItemContent> feedList;
    private ShareInfoBean shareInfo;
    private String year;
    private String date;
    /**
     * A plain int, so an absent value reads as 0 rather than null.
     */
    private int lineCount;
    /**
     * Also a plain int with a default of 0.
     */
    private int bookCount;
    private String buyBookUrl;// 购买绘本的跳转地址

    public int getBookCount() {
        return this.bookCount;
    }

    public String getBuyBookUrl() {
        return this.buyBookUrl;
    }

    public String getDate() {
        return this.date;
    }

    public List<BaseFeedItemContent> getFeedList() {
        return this.feedList;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public String getPageIndex() {
        return this.pageIndex;
    }

    public String getPageMore() {
        return this.pageMore;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public ShareInfoBean getShareInfo() {
        return this.shareInfo;
    }

    public String getUpTime() {
        return this.upTime;
    }

    public String getYear() {
        return this.year;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBuyBookUrl(String buyBookUrl) {
        this.buyBookUrl = buyBookUrl;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        this.feedList = feedList;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageMore(String pageMore) {
        this.pageMore = pageMore;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setShareInfo(ShareInfoBean shareInfoBean) {
        this.shareInfo = shareInfoBean;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
