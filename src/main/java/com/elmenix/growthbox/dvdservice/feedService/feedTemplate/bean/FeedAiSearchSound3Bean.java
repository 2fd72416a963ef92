/*
 * Holds six string fields of a feed item about a sound, read from a JSON object once the base
 * class has parsed it. parseJson fills them and returns this, and the accessors only read and
 * write the fields.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchSound3Bean extends BaseFeedItemDataContent {

	private String albumId;
	private String musicId;
	private String soundName;
	private String commit;
	private String soundTime;
	private String showLine;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// Null json leaves the fields unchanged after the base parse. A missing key yields an
		// empty string.
		if (json != null) {
			albumId = json.optString("albumId");
			musicId = json.optString("musicId");
			soundName = json.optString("soundName");
			// The key read is commit, matching the field name, so renaming either one breaks the
			// mapping.
			commit = json.optString("commit");
			soundTime = json.optString("soundTime");
			showLine = json.optString("showLine");
		}
		return this;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getCommit() {
		return commit;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getShowLine() {
		return showLine;
	}

	public String getSoundName() {
		return soundName;
	}

	public String getSoundTime() {
		return soundTime;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setCommit(String commit) {
		this.commit = commit;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setShowLine(String showLine) {
		this.showLine = showLine;
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	public void setSoundTime(String soundTime) {
		this.soundTime = soundTime;
	}
}
