/*
 * One icon entry for the "mine" index: badge text, a FeedCommand, an icon URL and a title.
 * MineInfo carries a list of these in iconList.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

public class MineIconInfo {
    private String badge;
    /**
     * Typed with the feed service's FeedCommand; nothing in this bean runs or inspects it.
     */
    private FeedCommand command;
    private String iconUrl;
    private String title;

    public String getBadge() {
        return badge;
    }

    public FeedCommand getCommand() {
        return command;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
