/*
 * Parses only the base feed item fields, and parseJson returns this instance rather than the base
 * call's result or the bean argument.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaCategoryBean extends BaseFeedItemDataContent {

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);
        return this;
    }
}
