/*
 * Holds eight string fields of a feed item that describe a sound and its album, read from a JSON
 * object after the base class has parsed it. parseJson is the only place that reads JSON, and the
 * getters and setters just expose the fields. FeedAiSearchSoundBean has the same keys and fields,
 * so a change to one is not picked up by the other.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchSound1Bean extends BaseFeedItemDataContent {

	private String musicId;
	private String albumName;
	private String soundId;
	private String soundName;
	private String soundTime;
	private String announcerName;
	private String type;
	private String albumId;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// With null json only the base parse runs, and the fields keep their prior values.
		// optString stores each missing key as an empty string.
		if (json != null) {
			musicId = json.optString("musicId");
			albumName = json.optString("albumName");
			soundId = json.optString("soundId");
			soundName = json.optString("soundName");
			soundTime = json.optString("soundTime");
			announcerName = json.optString("announcerName");
			// type is kept as raw text; nothing here checks its value.
			type = json.optString("type");
			albumId = json.optString("albumId");
		}
		return this;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getAnnouncerName() {
		return announcerName;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getSoundId() {
		return soundId;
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

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setAnnouncerName(String announcerName) {
		this.announcerName = announcerName;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setSoundId(String soundId) {
		this.soundId = soundId;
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
