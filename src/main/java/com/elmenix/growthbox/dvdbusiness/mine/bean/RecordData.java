/*
 * Holds one page of a record listing: a list of feed items, a count, paging values and a
 * RecordInfo header with image, tape link and title. Paging values travel as Strings while the
 * count is an int, so an unset count reads as 0 rather than null. RecordInfo is static nested and
 * can be created on its own.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;

import java.util.List;

public class RecordData {
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit zero.
     */
    private int count;
    private List<BaseFeedItemContent> feedList;
    private RecordInfo info;
    /**
     * Kept as Strings; callers parse pageIndex and interpret pageMore themselves.
     */
    private String pageIndex;
    private String pageMore;
    private String pageTitle;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list reference, which is null if setFeedList was never called.
     */
    public List<BaseFeedItemContent> getFeedList() {
        return feedList;
    }

    public RecordInfo getInfo() {
        return info;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setFeedList(List<BaseFeedItemContent> feedList) {
        this.feedList = feedList;
    }

    public void setInfo(RecordInfo info) {
        this.info = info;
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

    /**
     * Header details for the listing; each field is a String and null until set.
     */
    public static class RecordInfo{
        private String image;
        private String tapeLink;
        private String title;

        public String getImage() {
            return image;
        }

        public String getTapeLink() {
            return tapeLink;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTapeLink(String tapeLink) {
            this.tapeLink = tapeLink;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
