/*
 * Reads an image address and a height, both as strings, from a feed item's JSON after the base
 * parse. parseJson delegates to applyJson, which returns the concrete type.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSeriesCourse1Bean extends BaseFeedItemDataContent {

	private String imgUrl;
	private String height;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		return applyJson(t, json);
	}

	public FeedAiSeriesCourse1Bean applyJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		if (json != null) {
			imgUrl = json.optString("imgUrl");
			// height stays a string, so a caller needing a number has to parse it and handle the
			// empty value a missing key produces.
			height = json.optString("height");
		}
		return this;
	}

	public String getHeight() {
		return height;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
