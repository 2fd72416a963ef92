/*
 * Adds one string, more, read from the item's JSON after the base parse. With null json it keeps
 * its previous value, and a missing key yields an empty string.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiTitle1Bean extends BaseFeedItemDataContent {

	private String more;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		if (json != null) {
			more = json.optString("more");
		}
		return this;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}
}
