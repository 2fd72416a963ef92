/*
 * Mutable event holding an album id, a sortNo position string and a play state, where PLAYING is 1
 * and PAUSE is 0.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

public class MediaPlayerEvent{
    public static final int PLAYING = 1;
    public static final int PAUSE = 0;
    private String albumId;
    private String sortNo;
    /**
     * Defaults to 0, which equals PAUSE, until setState is called.
     */
    private int state;

    public String getAlbumId() {
        return albumId;
    }

    public String getSortNo() {
        return sortNo;
    }

    public int getState() {
        return state;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setState(int state) {
        this.state = state;
    }

}
