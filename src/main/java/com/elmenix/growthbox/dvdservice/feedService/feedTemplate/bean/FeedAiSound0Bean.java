/*
 * Adds no fields: parseJson only runs the base parse and returns this instance, so all its data
 * comes from the base class.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSound0Bean extends BaseFeedItemDataContent {

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		return this;
	}
}
