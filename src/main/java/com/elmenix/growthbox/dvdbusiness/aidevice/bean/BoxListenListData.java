/*
 * One page of the listen list: category tabs, feed items of type BaseFeedItemContent, paging
 * strings, a title, and the last played entry as a LastPlayBean. The lists are stored and returned
 * by reference, so a caller that edits a returned list changes this object's state.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;

import java.util.List;

public class BoxListenListData {
    private List<TypeListBean> typeList;
    private List<BaseFeedItemContent> feedList;
    /**
     * pageIndex and pageMore are strings, and reading them as numbers or flags is left to the
     * caller. ListenListRequest also holds its pageIndex as a string.
     */
    private String pageIndex;
    private String pageMore;
    private String pageTitle;
    private LastPlayBean lastPlay;

    public List<BaseFeedItemContent> getFeedList() {
        return feedList;
    }

    public LastPlayBean getLastPlay() {
        return lastPlay;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageMore() {
        return pageMore;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        this.feedList = feedList;
    }

    public void setLastPlay(LastPlayBean lastPlay) {
        this.lastPlay = lastPlay;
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

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }
}
