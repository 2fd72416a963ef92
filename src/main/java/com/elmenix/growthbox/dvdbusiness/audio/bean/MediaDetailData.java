/*
 * Flat response model for one track within an album, with twelve String fields, plain getters and
 * setters, and no logic. Every value is kept as text, including flags such as isFree and isPlay
 * and amounts such as albumPrice and income, so callers must parse or compare the strings
 * themselves. Any field never set stays null.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiResponse;

public class MediaDetailData extends ApiResponse {

    private String time;
    private String isPlay;
    private String album;
    private String music;
    private String desc;
    /**
     * Flag stored as a string; unlike MediaPlayerListChild.isSupportMobilePlay, no method here
     * turns it into a boolean.
     */
    private String isFree;
    private String albumId;
    private String musicId;
    private String income;
    /**
     * Price kept as text, so this class does no numeric checks or rounding.
     */
    private String albumPrice;
    private String number;
    /**
     * Stored separately from number; the class ties neither value to the other.
     */
    private String musicNum;

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumPrice() {
        return albumPrice;
    }

    public String getDesc() {
        return desc;
    }

    public String getIncome() {
        return income;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public String getMusic() {
        return music;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumPrice(String albumPrice) {
        this.albumPrice = albumPrice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
