/*
 * Plain holder of one command string, null until set; the accessors store and return it unchanged.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

/**
 * The command of a feed item or entry: a growthbox:// URL or a page link, run on tap.
 */
public class FeedCommand {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
