/*
 * Adds a spotColor string to the base feed content, read from the "spotColor" key.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiAgeGroupBean extends BaseFeedItemDataContent {

    private String spotColor;
    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject content) {
        return parseFields(data, content);
    }

    /**
     * parseJson forwards here, so both entry points parse alike; calling this directly gives the
     * concrete type without a cast, and a null object leaves spotColor unchanged.
     */
    public FeedAiAgeGroupBean parseFields(BaseFeedItemDataContent data, JSONObject content) {
        super.parseJson(data, content);

        if (null != content) {
           spotColor = content.optString("spotColor");
        }
        return this;
    }

    public String getSpotColor() {
        return spotColor;
    }

    public void setSpotColor(String spotColor) {
        this.spotColor = spotColor;
    }
}
