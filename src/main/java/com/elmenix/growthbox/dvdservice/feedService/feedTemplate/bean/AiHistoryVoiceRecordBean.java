/*
 * Holds one voice history entry as strings: the base class parses its part of the object, then
 * eight keys covering the voice, its announcer and a play count are copied into same-named fields
 * and this instance is returned. The getters and setters only read or replace those fields, with
 * no checks.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiHistoryVoiceRecordBean extends BaseFeedItemDataContent {

    /**
     * All eight fields are null until parseJson or a setter assigns them; after parsing, an absent
     * key reads as an empty string instead.
     */
    private String lineType;
    private String voiceId;
    private String voiceName;
    private String voiceCover;
    private String announcerId;
    private String announcerIcon;
    private String announcerName;
    private String playTimes;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);

        // A null object skips the copy, so the fields keep their previous values while the base
        // call still runs.
        if (null != jsonObject) {
            lineType = jsonObject.optString("lineType");
            voiceId = jsonObject.optString("voiceId");
            voiceName = jsonObject.optString("voiceName");
            voiceCover = jsonObject.optString("voiceCover");
            announcerId = jsonObject.optString("announcerId");
            announcerIcon = jsonObject.optString("announcerIcon");
            announcerName = jsonObject.optString("announcerName");
            // playTimes stays text even when the server sends a number: 1200 becomes "1200", so a
            // count must be parsed before it is compared.
            playTimes = jsonObject.optString("playTimes");
        }
        return this;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoiceCover() {
        return voiceCover;
    }

    public void setVoiceCover(String voiceCover) {
        this.voiceCover = voiceCover;
    }

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }

    public String getAnnouncerIcon() {
        return announcerIcon;
    }

    public void setAnnouncerIcon(String announcerIcon) {
        this.announcerIcon = announcerIcon;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }
}
