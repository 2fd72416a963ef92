/*
 * Keeps only an icon string beside the base feed item fields. parseJson runs the base parsing,
 * then reads "icon" and returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiNoData1Bean extends BaseFeedItemDataContent {
    private String icon;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        if (jsonObject != null) {
            // An absent key gives an empty string, not null.
            icon = jsonObject.optString("icon") ;
        }
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
