/*
 * A mutable holder for one search word. Every field starts null and is set through the setters.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

/**
 * One search word as kept in the history and shown in AutoView: the word, its colour type and the
 * command that a hot word may carry.
 */
public class SearchHistoryBean {

    private String key;
    /**
     * Plain string, not checked here, so callers compare the text themselves.
     */
    private String type;
    /**
     * Not every word carries a command, so this may stay null and readers must check it first.
     */
    private FeedCommand command;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FeedCommand getCommand() {
        return command;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }
}
