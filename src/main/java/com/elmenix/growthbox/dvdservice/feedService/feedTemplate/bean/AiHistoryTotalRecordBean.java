/*
 * Holds one total-record entry as four strings, icon, detail, unit and title, read after the base
 * class's parseJson and returned as this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiHistoryTotalRecordBean extends BaseFeedItemDataContent {


    private String icon;
    private String detail;
    private String unit;
    /**
     * This class keeps title in its own field; the overridden getTitle and setTitle make code that
     * holds the bean as a BaseFeedItemDataContent read and write this field too.
     */
    private String title;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);
        if (null != jsonObject) {
            icon = jsonObject.optString("icon");
            detail = jsonObject.optString("detail");
            unit = jsonObject.optString("unit");
            // An absent title key leaves an empty string, which getTitle then returns.
            title = jsonObject.optString("title");

        }
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
