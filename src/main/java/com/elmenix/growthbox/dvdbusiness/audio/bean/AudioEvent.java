/*
 * Holds an album id, an int type code and a height as a plain mutable event object; the static
 * constants are the type codes declared with it, and nothing here checks that audioType matches
 * one of them.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

public class AudioEvent {
    //广播播放状态
    public static final int AUTO_STATR = 0x800001;//自动启动器开始
    public static final int AUTO_FINISH = 0x800002;//自动启动器結束
    public static final int AUTO_REFRESH = 0x800004;//自动启动器数据刷新
    //内容高度
    public static final int AUTO_CONTENT_HEIGHT = 0x800003;//更动内容高度
    public static final int AUTO_FLOAT_HEIGHT = 0x800003;//自动启动器悬浮窗高度

    private String albumId;
    /**
     * Defaults to 0, which matches none of the declared codes.
     */
    private int audioType;
    private int height;

    public String getAlbumId() {
        return albumId;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getHeight() {
        return height;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
