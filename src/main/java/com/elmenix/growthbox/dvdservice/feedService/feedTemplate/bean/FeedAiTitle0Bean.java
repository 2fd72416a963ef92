/*
 * Holds four strings read from JSON for a feed item after the base class parses it: showLine,
 * name, icon and more. getName and setName override the base accessors, so the name they use is
 * this class's field.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiTitle0Bean extends BaseFeedItemDataContent {

	private String icon;
	private String more;
	private String showLine;
	private String name;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// On null json the fields keep their earlier values. Missing keys become empty strings.
		if (json != null) {
			showLine = json.optString("showLine");
			name = json.optString("name");
			icon = json.optString("icon");
			more = json.optString("more");
		}
		return this;
	}

	public String getIcon() {
		return icon;
	}

	public String getMore() {
		return more;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getShowLine() {
		return showLine;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMore(String more) {
		this.more = more;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public void setShowLine(String showLine) {
		this.showLine = showLine;
	}
}
