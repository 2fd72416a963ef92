/*
 * Holds the four strings of one share, its URL, title, description and image URL, as private
 * fields with plain getters and setters; unset values stay null and nothing is checked.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

/**
 * 分享数据：链接、标题、描述和图标
 */
public class ShareInfoData {
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
