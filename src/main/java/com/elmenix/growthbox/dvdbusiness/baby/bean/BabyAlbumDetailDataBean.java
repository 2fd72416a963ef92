/*
 * Holds the header, the share info and the feed items. setFeedList lets a caller overwrite the
 * parsed list with items built elsewhere.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;

import java.util.List;

/**
 * Data of an album detail page; feedList is replaced by the FeedParser result of the same JSON.
 */
public class BabyAlbumDetailDataBean {

    private BabyAlbumAttrBean attr;
    private ShareInfo shareInfo;
    /**
     * Declared with the base item type. The setter accepts any list of that type and keeps that
     * list itself.
     */
    private List<BaseFeedItemContent> feedList;

    public BabyAlbumAttrBean getAttr() {
        return attr;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public List<BaseFeedItemContent> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        this.feedList = feedList;
    }
}
