/*
 * Keeps five album-related strings of a feed item, read from JSON after the base class has parsed
 * the same object. parseJson hands off to applyJson, which does the work and returns the concrete
 * type so callers avoid a cast.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchBookBean extends BaseFeedItemDataContent {

	private String albumId;
	private String albumName;
	private String comment;
	private String countClick;
	private String number;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		return applyJson(t, json);
	}

	/**
	 * Calls the base parse before reading any keys. With null json only that base step happens and
	 * the fields stay as they were. Absent keys become empty strings.
	 */
	public FeedAiSearchBookBean applyJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		if (json != null) {
			albumId = json.optString("albumId");
			albumName = json.optString("albumName");
			comment = json.optString("comment");
			countClick = json.optString("countClick");
			number = json.optString("number");
		}
		return this;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * Overrides the base getter to return this class's own countClick field.
	 */
	@Override
	public String getCountClick() {
		return countClick;
	}

	public String getNumber() {
		return number;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public void setCountClick(String countClick) {
		this.countClick = countClick;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
