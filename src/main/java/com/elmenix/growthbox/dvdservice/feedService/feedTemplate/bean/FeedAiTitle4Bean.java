/*
 * Holds three strings, dateName, week and number, read from a feed item's JSON after the base
 * class parses it. The accessors only read and write them.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiTitle4Bean extends BaseFeedItemDataContent {

	private String dateName;
	private String week;
	private String number;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// Null json skips these reads and keeps the earlier values. Absent keys become empty
		// strings, and number stays text rather than a parsed integer.
		if (json != null) {
			dateName = json.optString("dateName");
			week = json.optString("week");
			number = json.optString("number");
		}
		return this;
	}

	public String getDateName() {
		return dateName;
	}

	public String getNumber() {
		return number;
	}

	public String getWeek() {
		return week;
	}

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
