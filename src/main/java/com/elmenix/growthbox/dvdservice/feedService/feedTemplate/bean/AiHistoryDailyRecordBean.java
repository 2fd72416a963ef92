/*
 * Holds one daily history entry: after the base class's parseJson runs, the lineType, date,
 * studyTime and winPercent keys are copied as strings and this instance is returned.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiHistoryDailyRecordBean extends BaseFeedItemDataContent {


    private String lineType;
    private String date;
    private String studyTime;
    private String winPercent;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);

        // Without an object the four fields keep their earlier values, which are null on a new
        // bean.
        if (null != jsonObject) {
            lineType = jsonObject.optString("lineType");
            date = jsonObject.optString("date");
            studyTime = jsonObject.optString("studyTime");
            // optString keeps numbers as text, so a winPercent of 0.85 is stored as "0.85" and
            // must be parsed by the caller before any arithmetic.
            winPercent = jsonObject.optString("winPercent");

        }

        return this;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }
}
