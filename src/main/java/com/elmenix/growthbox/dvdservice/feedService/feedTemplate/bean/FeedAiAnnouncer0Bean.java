/*
 * Adds nothing to the base content: parseJson forwards to parseFields, which runs only the base
 * class's parsing and returns this instance typed as FeedAiAnnouncer0Bean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiAnnouncer0Bean extends BaseFeedItemDataContent {

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject content) {
        return parseFields(data, content);
    }

    public FeedAiAnnouncer0Bean parseFields(BaseFeedItemDataContent data, JSONObject content) {
        super.parseJson(data, content);
        return this;
    }
}
