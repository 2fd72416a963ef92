/*
 * Holds one sound within a schedule. After the base parsing, parseJson copies the sound's id,
 * name, intro and image URL from the same JSON object and returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiScheduleDetailSoundBean extends BaseFeedItemDataContent {
    private String imageUrl;
    private String soundId;
    private String soundName;
    private String soundIntro;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        // Skipped for null input, so the four fields keep earlier values. Missing keys become
        // empty strings.
        if (jsonObject != null) {
            soundId = jsonObject.optString("soundId");
            soundName = jsonObject.optString("soundName");
            soundIntro = jsonObject.optString("soundIntro");
            imageUrl = jsonObject.optString("imageUrl");
        }
        return this;
    }

    /**
     * Overrides the base image getter, and its matching setter below, so code holding a
     * BaseFeedItemDataContent reads this class's imageUrl field, filled from the "imageUrl" key.
     */
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getSoundId() {
        return soundId;
    }

    public String getSoundIntro() {
        return soundIntro;
    }

    public String getSoundName() {
        return soundName;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public void setSoundIntro(String soundIntro) {
        this.soundIntro = soundIntro;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
