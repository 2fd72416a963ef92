/*
 * Holds a feed item's "desc" and "name" text read from JSON on top of the base item fields.
 * parseJson hands off to bindJson, which runs the base parsing first and then fills the two
 * fields.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiCourse0Bean extends BaseFeedItemDataContent {
    private String desc;
    private String name;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        return bindJson(bean,jsonObject);
    }

    /**
     * Returns the concrete type so callers skip a cast. A null jsonObject leaves both fields as
     * they were.
     */
    public FeedAiCourse0Bean bindJson(BaseFeedItemDataContent bean, JSONObject jsonObject){
        super.parseJson(bean, jsonObject);

        if (jsonObject != null) {
            desc = jsonObject.optString("desc") ;
            name = jsonObject.optString("name") ;
        }
        return this;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
