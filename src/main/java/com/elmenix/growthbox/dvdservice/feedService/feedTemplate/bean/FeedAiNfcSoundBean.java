/*
 * Describes one sound tied to an NFC item. After the base parsing, parseJson copies the music and
 * album ids, the sound's name and time, and the NFC content and colour from the same JSON object
 * onto this instance. All six are kept as raw strings and exposed through plain getters and
 * setters.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiNfcSoundBean extends BaseFeedItemDataContent {

    private String musicId;
    private String albumId;
    private String soundName;
    private String soundTime;
    private String nfcContent;
    private String nfcColor;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        // The base call gets the caller's bean, but the six fields are written to this object and
        // this is returned, so callers must use the return value.
        super.parseJson(bean, jsonObject);
        // Null input skips the block, and absent keys become empty strings.
        if (jsonObject != null) {
            musicId = jsonObject.optString("musicId") ;
            albumId = jsonObject.optString("albumId") ;
            soundName = jsonObject.optString("soundName") ;
            soundTime = jsonObject.optString("soundTime") ;
            nfcContent = jsonObject.optString("nfcContent") ;
            nfcColor = jsonObject.optString("nfcColor") ;
        }
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getNfcColor() {
        return nfcColor;
    }

    public String getNfcContent() {
        return nfcContent;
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

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setNfcColor(String nfcColor) {
        this.nfcColor = nfcColor;
    }

    public void setNfcContent(String nfcContent) {
        this.nfcContent = nfcContent;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundTime(String soundTime) {
        this.soundTime = soundTime;
    }
}
