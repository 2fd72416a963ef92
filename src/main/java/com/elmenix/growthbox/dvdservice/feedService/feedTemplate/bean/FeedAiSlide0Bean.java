/*
 * Adds no fields of its own, so all parsing is done by the base class. applyJson exists so the
 * parse can return FeedAiSlide0Bean without a cast, and parseJson just forwards to it.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSlide0Bean extends BaseFeedItemDataContent {

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		return applyJson(t, json);
	}

	public FeedAiSlide0Bean applyJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		return this;
	}
}
