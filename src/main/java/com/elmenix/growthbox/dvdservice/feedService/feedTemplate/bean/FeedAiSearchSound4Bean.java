/*
 * Holds nine string fields of a feed item about a sound, read from a JSON object after the base
 * class has parsed it. parseJson fills each field from the key of the same name, including
 * old_album_id with its underscore spelling. countClick and imageUrl override base-class
 * accessors, so reads and writes through those methods use this class's fields.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchSound4Bean extends BaseFeedItemDataContent {

	private String musicId;
	private String albumId;
	private String soundName;
	private String countClick;
	private String soundTime;
	private String imageUrl;
	private String orderNo;
	private String type;
	private String old_album_id;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// With null json nothing is read beyond the base parse, and the fields keep any earlier
		// values. Absent keys become empty strings rather than null.
		if (json != null) {
			musicId = json.optString("musicId");
			albumId = json.optString("albumId");
			soundName = json.optString("soundName");
			countClick = json.optString("countClick");
			soundTime = json.optString("soundTime");
			imageUrl = json.optString("imageUrl");
			orderNo = json.optString("orderNo");
			type = json.optString("type");
			old_album_id = json.optString("old_album_id");
		}
		return this;
	}

	public String getAlbumId() {
		return albumId;
	}

	/**
	 * Returns the value parseJson read from the countClick key, shadowing the base getter.
	 */
	@Override
	public String getCountClick() {
		return countClick;
	}

	/**
	 * Returns the imageUrl parsed here rather than any image URL the base class keeps.
	 */
	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getOld_album_id() {
		return old_album_id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSoundName() {
		return soundName;
	}

	public String getSoundTime() {
		return soundTime;
	}

	public String getType() {
		return type;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	@Override
	public void setCountClick(String countClick) {
		this.countClick = countClick;
	}

	@Override
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setOld_album_id(String old_album_id) {
		this.old_album_id = old_album_id;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	public void setSoundTime(String soundTime) {
		this.soundTime = soundTime;
	}

	public void setType(String type) {
		this.type = type;
	}
}
