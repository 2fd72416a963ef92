/*
 * Adds no fields of its own: parsing only runs the base item's parseJson with the given arguments,
 * then hands back this instance as its concrete type.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiIcon0Bean extends BaseFeedItemDataContent {

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        return bindJson(bean,jsonObject);
    }

    public FeedAiIcon0Bean bindJson(BaseFeedItemDataContent bean, JSONObject jsonObject){
        super.parseJson(bean, jsonObject);
        return this;
    }
}
