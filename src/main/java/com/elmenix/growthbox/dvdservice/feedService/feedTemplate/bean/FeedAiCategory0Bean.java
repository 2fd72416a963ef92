/*
 * Adds no fields: parseJson only runs the base class's parsing on the object and returns this
 * instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiCategory0Bean extends BaseFeedItemDataContent {

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject content) {
        super.parseJson(data, content);

        return this;
    }
}
