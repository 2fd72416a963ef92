/*
 * Carries one announcer id taken from a feed item's JSON after the base fields are parsed, and
 * parseJson returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaFollow0Bean extends BaseFeedItemDataContent {
    private String announcerId;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        if (jsonObject != null) {
            // An absent key gives an empty string, and a null jsonObject leaves the id unchanged.
            announcerId = jsonObject.optString("announcerId");
        }

        return this;
    }

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }
}
