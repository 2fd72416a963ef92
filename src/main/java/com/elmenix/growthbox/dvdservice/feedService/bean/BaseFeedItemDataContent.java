/*
 * Holds the five fields every feed entry shares. parseJson copies them from src into this object
 * and returns this, so a subclass override can call super.parseJson first and then read its own
 * keys from json, which the base version ignores.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import org.json.JSONObject;

/**
 * One entry of a feed module's dataList. FeedParser fills the shared fields into a plain instance
 * first, then hands it to the bean chosen by tplId, whose parseJson takes the shared fields over
 * and adds its own.
 */
public class BaseFeedItemDataContent {

    private String imageUrl;
    private String title;
    private String name;
    private String countClick;
    private FeedCommand command;

    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent src, JSONObject json) {
        // Nothing is copied when src is null or this same object. The command is copied by
        // reference, so both objects share one FeedCommand.
        if (src != null && src != this) {
            setImageUrl(src.getImageUrl());
            setTitle(src.getTitle());
            setName(src.getName());
            setCountClick(src.getCountClick());
            setCommand(src.getCommand());
        }
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountClick() {
        return countClick;
    }

    public void setCountClick(String countClick) {
        this.countClick = countClick;
    }

    public FeedCommand getCommand() {
        return command;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }
}
