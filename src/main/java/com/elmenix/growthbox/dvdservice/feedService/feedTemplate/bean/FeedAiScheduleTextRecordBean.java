/*
 * Holds a line of display text with a right-hand button label and link, read from a feed item's
 * JSON after the base parsing. parseJson fills the three fields and returns this instance.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiScheduleTextRecordBean extends BaseFeedItemDataContent {
    private String displayText;
    private String rightBtn;
    private String rightBtnLink;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        // On null input none of the fields change. Otherwise absent keys yield empty strings, so
        // an empty rightBtn may mean the key was missing.
        if (jsonObject != null){
            displayText = jsonObject.optString("displayText");
            rightBtn = jsonObject.optString("rightBtn");
            rightBtnLink = jsonObject.optString("rightBtnLink");
        }
        return this;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public String getRightBtnLink() {
        return rightBtnLink;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setRightBtnLink(String rightBtnLink) {
        this.rightBtnLink = rightBtnLink;
    }
}
