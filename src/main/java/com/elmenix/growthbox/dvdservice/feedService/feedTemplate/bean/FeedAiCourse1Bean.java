/*
 * Reads "name" and "number" strings from a feed item's JSON after the base item parsing. parseJson
 * only forwards to bindJson, so both entry points fill the same fields and return this same
 * instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiCourse1Bean extends BaseFeedItemDataContent {
    private String name;
    private String number;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        return bindJson(bean,jsonObject);
    }

    public FeedAiCourse1Bean bindJson(BaseFeedItemDataContent bean, JSONObject jsonObject){
        super.parseJson(bean, jsonObject);

        if (jsonObject != null) {
            name = jsonObject.optString("name") ;
            // optString gives an empty string when the key is absent and renders a JSON number as
            // text, so number stays a String.
            number = jsonObject.optString("number") ;
        }
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
