/*
 * Request carrying album and track ids, the access token pair, a play type, played seconds and a
 * duration. Every value is a string, so callers must convert numbers to text before setting them.
 * Nothing here checks that played_secs stays within duration, or that the token is present.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class MediaTrackRequest extends ApiRequest {

    private String albumId;
    private String access_token;
    private String expires_in;
    private String musicId;
    /**
     * Play type is free text; no allowed values are enforced here.
     */
    private String play_type;
    private String played_secs;
    private String duration;

    public String getAccess_token() {
        return access_token;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getDuration() {
        return duration;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getPlay_type() {
        return play_type;
    }

    public String getPlayed_secs() {
        return played_secs;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public void setPlayed_secs(String played_secs) {
        this.played_secs = played_secs;
    }
}
