/*
 * Payload carried by a GrowthBoxCommand: basics, course, play, status and user id, plus a
 * last-play record. lastPlay uses MediaPlayerBean.LastPlay from the audio package, not this
 * package's LastPlayBean, so the two types cannot be swapped for each other.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerBean;

/**
 * 消息
 */

public class CommandPayload {
    private Basics basics;
    private MediaPlayerBean.LastPlay lastPlay;
    private BoxCourse course;
    private Play play;
    private String status;
    /**
     * Plain string stored as given; nothing in this class validates it.
     */
    private String userId;

    public Basics getBasics() {
        return basics;
    }

    public BoxCourse getCourse() {
        return course;
    }

    public MediaPlayerBean.LastPlay getLastPlay() {
        return lastPlay;
    }

    public Play getPlay() {
        return play;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setBasics(Basics basics) {
        this.basics = basics;
    }

    public void setCourse(BoxCourse course) {
        this.course = course;
    }

    public void setLastPlay(MediaPlayerBean.LastPlay lastPlay) {
        this.lastPlay = lastPlay;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
