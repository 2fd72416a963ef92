/*
 * Holds the single year string of a history feed item, copied from the "year" key after the base
 * class's parseJson; a null object leaves it unchanged and the method returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiHistoryYearRecordBean extends BaseFeedItemDataContent {


    private String year;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);
        if (null != jsonObject) {
            year = jsonObject.optString("year");

        }
        return this;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
