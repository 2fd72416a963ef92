/*
 * Holds one album search result: after the base class's parseJson, the albumId, albumName, comment
 * and number keys are copied as strings and this instance is returned.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiSearchAlbumBean extends BaseFeedItemDataContent {


    private String albumId;
    private String albumName;
    private String comment;
    private String number;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        super.parseJson(data, jsonObject);
        // A null object leaves the four fields untouched, which are null on a new bean.
        if (null != jsonObject) {
            albumId = jsonObject.optString("albumId");
            albumName = jsonObject.optString("albumName");
            comment = jsonObject.optString("comment");
            // number is kept as text, so a JSON value of 12 is stored as "12" and an absent key as
            // an empty string.
            number = jsonObject.optString("number");

        }

        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
