/*
 * Plain holder with a readable title and a desc that can only be set; nothing here checks or trims
 * either value, and both start as null.
 */
package com.elmenix.growthbox.dvdservice.shareservice.bean;

/**
 * Title and summary a web page gives for its share panel.
 */
public class ShareComponentData {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
