/*
 * A feed item type with no fields beyond the base: bindJson calls the base parseJson, ignores its
 * result, and returns this instance typed as FeedAiIcon1Bean.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiIcon1Bean extends BaseFeedItemDataContent {

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        return bindJson(bean,jsonObject);
    }

    public FeedAiIcon1Bean bindJson(BaseFeedItemDataContent bean, JSONObject jsonObject){
        super.parseJson(bean, jsonObject);
        return this;
    }
}
