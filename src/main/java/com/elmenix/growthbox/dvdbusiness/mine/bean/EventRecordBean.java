/*
 * Event object describing a recording, posted on EventBus for subscribers. SaveMusicRecordActivity
 * fills fileUrl, name, imageUrl, voiceTime and from before posting. All values are strings except
 * from.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class EventRecordBean {

    /**
     * FROM_FEED and FROM_RECORD are compared against getFrom to tell the two sources apart. They
     * are static but not final, so they are not compile-time constants.
     */
    public static int FROM_FEED = 1;
    public static int FROM_RECORD = 2; //从自己录

    private String addTime;
    private String fileUrl;
    private String imageUrl;
    private String is_conceal;
    private String name;
    private String voiceTime;
    /**
     * Separate from fileUrl. The save screen puts the recording's network URL into fileUrl and
     * never sets this field.
     */
    private String fileNetUrl;

    /**
     * Defaults to 0, which matches neither FROM_FEED nor FROM_RECORD until setFrom is called.
     */
    private int from;

    public String getAddTime() {
        return addTime;
    }

    public String getFileNetUrl() {
        return fileNetUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFrom() {
        return from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIs_conceal() {
        return is_conceal;
    }

    public String getName() {
        return name;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFileNetUrl(String fileNetUrl) {
        this.fileNetUrl = fileNetUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIs_conceal(String is_conceal) {
        this.is_conceal = is_conceal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }
}
