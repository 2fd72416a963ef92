/*
 * Holds the string fields of one feed item that carries album data, filled from a JSON object on
 * top of whatever the base content parsing sets. parseJson runs the base parse first and then
 * copies six keys into private fields. The getters and setters only read and write those fields.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchAlbumBean extends BaseFeedItemDataContent {

	private String albumId;
	private String cancelable;
	private String albumName;
	private String comment;
	private String number;
	private String nfcContent;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// On a null object only the base parse runs, and the six fields keep their earlier values,
		// which are null on a new instance. A missing key gives an empty string from optString,
		// not null.
		if (json != null) {
			albumId = json.optString("albumId");
			cancelable = json.optString("cancelable");
			albumName = json.optString("albumName");
			comment = json.optString("comment");
			number = json.optString("number");
			nfcContent = json.optString("nfcContent");
		}

		return this;
	}

	public String getAlbumId() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getCancelable() {
		return cancelable;
	}

	public String getComment() {
		return comment;
	}

	public String getNfcContent() {
		return nfcContent;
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

	public void setCancelable(String cancelable) {
		this.cancelable = cancelable;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setNfcContent(String nfcContent) {
		this.nfcContent = nfcContent;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
