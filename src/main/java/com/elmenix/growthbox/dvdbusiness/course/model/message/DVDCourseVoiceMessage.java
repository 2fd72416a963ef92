/*
 * Extends the base chat message with voice data: an audio Uri, a duration, a playing flag, a
 * position, an extra string and an int read state. All are plain fields with accessors; uuid-based
 * equality and the JSON come from DVDZBMessage.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import android.net.Uri;

public class DVDCourseVoiceMessage extends DVDZBMessage {
    private Uri uri;

    private int duration;

    /**
     * Starts false; only setIsPlay changes it.
     */
    private boolean isPlay;

    private int position;

    private String extra;


    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }


    /**
     * Starts at 0, which matches neither VoiceReadState code (1 read, 2 unread) until setReadState
     * is called.
     */
    private int readState;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
