/*
 * Holds a snapshot of playback state as plain mutable fields. Each field is a String with a getter
 * and setter, and none is validated, parsed or defaulted. Values that look numeric, such as
 * duration, seconds played and the volumes, are kept as text, so callers must parse them and
 * handle null or non-numeric content themselves.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class Play {
    /**
     * Every field starts null until its setter runs. Nothing here links fields together, so, for
     * example, playedSecs is never checked against duration.
     */
    private String mode;
    private String duration;
    private String rateVolume;
    private String levelVolume;
    private String type;
    private String playedSecs;
    private String musicName;
    private String musicId;
    /**
     * Kept separately from rateVolume and levelVolume; the class stores all three independently
     * and never derives one from another.
     */
    private String volume;
    private String playStatus;
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRateVolume() {
        return rateVolume;
    }

    public void setRateVolume(String rateVolume) {
        this.rateVolume = rateVolume;
    }

    public String getLevelVolume() {
        return levelVolume;
    }

    public void setLevelVolume(String levelVolume) {
        this.levelVolume = levelVolume;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlayedSecs() {
        return playedSecs;
    }

    public void setPlayedSecs(String playedSecs) {
        this.playedSecs = playedSecs;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
