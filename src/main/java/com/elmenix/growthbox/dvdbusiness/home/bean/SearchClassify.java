/*
 * Pairs a display name with a FeedCommand; both fields start null and change only through their
 * setters, with no other logic.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

public class SearchClassify {

    private String name;
    private FeedCommand command;

    public FeedCommand getCommand() {
        return command;
    }

    public String getName() {
        return name;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    public void setName(String name) {
        this.name = name;
    }
}
