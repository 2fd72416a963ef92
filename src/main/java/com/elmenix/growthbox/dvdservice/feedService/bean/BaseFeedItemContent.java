/*
 * Holds the content of one feed row: the template id that picks the row's view, display strings
 * such as title, icon and background color, an optional FeedCommand, and the list of data entries
 * the row shows. It has only getters and setters. In BaseFeedItem.bindContent, isAlwaysShow and
 * dataList together decide whether the row is shown.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import java.util.List;

public class BaseFeedItemContent {

    /**
     * FeedAdapter looks this up in FeedTemplateFactory.templateIds; a null or unknown id gives the
     * blank row type.
     */
    private String tplId;// 模板ID

    private boolean isCheck;

    private boolean isManager;


    private String typeId;
    /**
     * A dp number held in a string, converted to px by BaseFeedItem.setMarginTop(String); null or
     * empty means no margin.
     */
    private String marginTop;
    private String title;
    private String more;
    private String icon;
    /**
     * Read by BaseFeedItem.parseBackgroundColor, which replaces the second character with '#' and
     * drops the first.
     */
    private String bgColor;
    private String count;// 数量
    private String showLine;// 显示行数
    private FeedCommand command;

    /**
     * A null or empty list hides the row unless isAlwaysShow is set.
     */
    private List<BaseFeedItemDataContent> dataList;
    private String categoryImage;// 分类图片


    /**
     * 是否总是出现，在无数据时是否显示
     */
    private boolean isAlwaysShow;

    public boolean isManager() {
        return this.isManager;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public boolean isAlwaysShow() {
        return this.isAlwaysShow;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getCategoryImage() {
        return this.categoryImage;
    }

    public FeedCommand getCommand() {
        return this.command;
    }

    public String getCount() {
        return this.count;
    }

    public List<BaseFeedItemDataContent> getDataList() {
        return this.dataList;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getMarginTop() {
        return this.marginTop;
    }

    public String getMore() {
        return this.more;
    }

    public int getPosition() {
        return this.position;
    }

    public String getShowLine() {
        return this.showLine;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTplId() {
        return this.tplId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setAlwaysShow(boolean isAlwaysShow) {
        this.isAlwaysShow = isAlwaysShow;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCommand(FeedCommand command) {
        this.command = command;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDataList(List<BaseFeedItemDataContent> dataList) {
        this.dataList = dataList;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowLine(String showLine) {
        this.showLine = showLine;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Separate from the adapter position, which FeedAdapter passes directly to
     * BaseFeedItem.bindContent.
     */
    private int position;
}
