/*
 * Holds an icon and a button link for a feed item, read from JSON after the base parsing.
 * parseJson fills both fields and returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiNoData0Bean extends BaseFeedItemDataContent {
    private String icon;
    private String btnLink;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        // Skipped on null input, so the fields keep earlier values. Missing keys yield empty
        // strings.
        if (jsonObject != null) {
            icon = jsonObject.optString("icon") ;
            btnLink = jsonObject.optString("btnLink") ;
        }
        return this;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public String getIcon() {
        return icon;
    }

    public void setBtnLink(String btnLink) {
        this.btnLink = btnLink;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
