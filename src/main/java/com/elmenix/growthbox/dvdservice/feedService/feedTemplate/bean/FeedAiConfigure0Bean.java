/*
 * Copies the shared entry fields through super.parseJson, then reads message and status from json
 * and returns itself for chaining.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

/**
 * Box status card content (ai_configure_0): the message shown and the box status it stands for.
 */
public class FeedAiConfigure0Bean extends BaseFeedItemDataContent {
    private String message;
    private String status;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
        super.parseJson(t, json);
        // With a null json the two fields keep their earlier values; for a missing key, optString
        // yields an empty string rather than null.
        if (json != null) {
            message = json.optString("message");
            status = json.optString("status");
        }
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
