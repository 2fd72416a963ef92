/*
 * Plain holder for one hot word entry: color type, command, hot word text, name and URL. Each is a
 * private field with a getter and setter and no validation, so any of them may be null.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

public class HotWordsItem {
    private String colorType;
    /**
     * Stored by reference; getCommand returns the same FeedCommand object, not a copy.
     */
    private FeedCommand command;
    private String hotword;
    private String name;
    private String url;

    public String getColorType() {
        return colorType;
    }

    public FeedCommand getCommand() {
        return command;
    }

    public String getHotword() {
        return hotword;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
