/*
 * Last played item on a listen-list page: album id, music name and id, play time, type and list
 * position.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class LastPlayBean {
    private String albumId;
    private String musicName;
    private String playMusicId;
    /**
     * String with no unit stated in this class; converting it is left to the reader.
     */
    private String playTime;
    /**
     * The only primitive field, so it reads 0 when never set while the string fields read null. A
     * stored 0 cannot be told apart from a missing value.
     */
    private int position;
    private String type;

    public String getAlbumId() {
        return albumId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getPlayMusicId() {
        return playMusicId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setPlayMusicId(String playMusicId) {
        this.playMusicId = playMusicId;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }
}
