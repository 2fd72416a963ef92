/*
 * Only isLearning and listenType have setters, so they are the only fields that can change after
 * parsing; the rest keep what the response held. All counts and flags are strings, so callers must
 * parse upNumber and countClick themselves and allow for null.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

/**
 * Header data of an album detail page.
 */
public class BabyAlbumAttrBean {

    private String albumId;
    private String albumName;
    private String imageUrl;
    private String comment;
    private String source_name;
    private String upNumber;
    private String countClick;
    private String announcerName;
    private String headUrl;
    private String anComment;
    private String isLearning;
    private String listenType;
    private String[] tags;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getUpNumber() {
        return upNumber;
    }

    public String getCountClick() {
        return countClick;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAnComment() {
        return anComment;
    }

    public String getIsLearning() {
        return isLearning;
    }

    public void setIsLearning(String isLearning) {
        this.isLearning = isLearning;
    }

    public String getListenType() {
        return listenType;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }

    /**
     * Returns the array itself, not a copy, so a caller that changes its elements changes the
     * bean.
     */
    public String[] getTags() {
        return tags;
    }
}
