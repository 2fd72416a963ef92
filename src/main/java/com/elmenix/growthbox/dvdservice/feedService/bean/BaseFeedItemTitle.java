/*
 * Plain title bean for a feed block, holding a template id, a name, "more" text, an icon and a
 * FeedCommand, with getters and setters and no logic, so any field left unset reads as null.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

public class BaseFeedItemTitle {

    private String tplId;// 模板ID

    private String name;
    private String more;
    /**
     * A command like this can be given to BaseFeedItem.bindCommandClick; if its content string is
     * empty, the click does nothing.
     */
    private FeedCommand command;
    private String icon;



    public FeedCommand getCommand() {
        return command;
    }

    public String getIcon() {
        return icon;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public String getTplId() {
        return this.tplId;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
}
