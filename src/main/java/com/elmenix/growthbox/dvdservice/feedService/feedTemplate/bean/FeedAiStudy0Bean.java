/*
 * Holds nine string fields of a feed item, read from JSON after the base parse: album and music
 * IDs, sortNo, isFree, title, time, album, isPlay and a file link. parseJson delegates to
 * applyJson, which returns the concrete type. getTitle and setTitle override the base accessors,
 * so the title seen through them is the one parsed here.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiStudy0Bean extends BaseFeedItemDataContent {

	private String albumId;
	private String musicId;
	private String sortNo;
	private String isFree;
	private String title;
	private String time;
	private String album;
	private String isPlay;
	private String fileLink;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		return applyJson(t, json);
	}

	public FeedAiStudy0Bean applyJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// Null json leaves the fields as they were after the base parse. A missing key is stored
		// as an empty string.
		if (json != null) {
			albumId = json.optString("albumId");
			musicId = json.optString("musicId");
			sortNo = json.optString("sortNo");
			// isFree and isPlay stay raw strings; nothing here turns them into booleans.
			isFree = json.optString("isFree");
			title = json.optString("title");
			time = json.optString("time");
			album = json.optString("album");
			isPlay = json.optString("isPlay");
			fileLink = json.optString("fileLink");
		}
		return this;
	}

	public String getAlbum() {
		return album;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getFileLink() {
		return fileLink;
	}

	public String getIsFree() {
		return isFree;
	}

	public String getIsPlay() {
		return isPlay;
	}

	public String getMusicId() {
		return musicId;
	}

	public String getSortNo() {
		return sortNo;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Overrides the base getter so the title comes from this class's field.
	 */
	@Override
	public String getTitle() {
		return title;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public void setFileLink(String fileLink) {
		this.fileLink = fileLink;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
