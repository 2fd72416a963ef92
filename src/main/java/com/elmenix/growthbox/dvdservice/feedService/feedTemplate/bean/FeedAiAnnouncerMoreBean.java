/*
 * Adds no fields of its own: parseJson runs only the base class's parsing on the object and
 * returns this instance rather than data.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

/**
 * 主播更多
 */
public class FeedAiAnnouncerMoreBean extends BaseFeedItemDataContent {
    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject content) {
        super.parseJson(data, content);

        return this;
    }
}
