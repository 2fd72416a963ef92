/*
 * Carries one schedule entry shown in the feed. After the base parsing, parseJson copies twelve
 * string values (ids, listening time and info, cover, title, intro, day, sound count text,
 * finished and deletable flags, and a delete-button link) from the same JSON object onto this
 * instance and returns it. Every value stays raw text, and the getters and setters read and
 * replace fields without conversion or checks.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiScheduleDetailBean extends BaseFeedItemDataContent {
    /**
     * Listed first but filled last in parseJson; the order of fields here has no effect on
     * parsing.
     */
    private String albumId;
    private String scheduleId;
    private String listenTime;
    private String listenInfo;
    private String scheduleCover;
    private String scheduleTitle;
    private String scheduleIntro;
    private String sortDay;
    private String soundNumInfo;
    private String isFinish;
    private String isDeletable;
    private String deleteBtnLink;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        // The base parsing receives the caller's bean and JSON first. Its result is dropped, and
        // the fields below are set on this instance regardless of which bean was passed.
        super.parseJson(bean, jsonObject);

        // With a null jsonObject none of the twelve fields change, so a new instance keeps them
        // all null.
        if (jsonObject != null) {
            scheduleId = jsonObject.optString("scheduleId");
            listenTime = jsonObject.optString("listenTime");
            listenInfo = jsonObject.optString("listenInfo");
            scheduleCover = jsonObject.optString("scheduleCover");
            scheduleTitle = jsonObject.optString("scheduleTitle");
            scheduleIntro = jsonObject.optString("scheduleIntro");
            sortDay = jsonObject.optString("sortDay");
            soundNumInfo = jsonObject.optString("soundNumInfo");
            // isFinish and isDeletable stay strings: a JSON boolean true is stored as "true" and a
            // number 1 as "1". Callers therefore compare text, and an absent key gives an empty
            // string.
            isFinish = jsonObject.optString("isFinish");
            isDeletable = jsonObject.optString("isDeletable");
            deleteBtnLink = jsonObject.optString("deleteBtnLink");
            // Reading albumId after the others changes nothing, since each key is looked up
            // independently in the same object.
            albumId = jsonObject.optString("albumId");
        }
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getDeleteBtnLink() {
        return deleteBtnLink;
    }

    public String getIsDeletable() {
        return isDeletable;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getListenInfo() {
        return listenInfo;
    }

    public String getListenTime() {
        return listenTime;
    }

    public String getScheduleCover() {
        return scheduleCover;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getScheduleIntro() {
        return scheduleIntro;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public String getSortDay() {
        return sortDay;
    }

    public String getSoundNumInfo() {
        return soundNumInfo;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDeleteBtnLink(String deleteBtnLink) {
        this.deleteBtnLink = deleteBtnLink;
    }

    public void setIsDeletable(String isDeletable) {
        this.isDeletable = isDeletable;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setListenInfo(String listenInfo) {
        this.listenInfo = listenInfo;
    }

    public void setListenTime(String listenTime) {
        this.listenTime = listenTime;
    }

    public void setScheduleCover(String scheduleCover) {
        this.scheduleCover = scheduleCover;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleIntro(String scheduleIntro) {
        this.scheduleIntro = scheduleIntro;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }

    public void setSortDay(String sortDay) {
        this.sortDay = sortDay;
    }

    public void setSoundNumInfo(String soundNumInfo) {
        this.soundNumInfo = soundNumInfo;
    }
}
