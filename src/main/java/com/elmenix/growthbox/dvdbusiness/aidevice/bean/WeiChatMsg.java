/*
 * A mutable holder: each setter replaces one field with no parsing or checks. A caller that needs
 * numbers must convert time and duration itself and must expect null or non-numeric text.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * The voice clip of one chat message: its url (remote, or a local path before upload), its time
 * in ms and its duration in seconds, all kept as strings as received.
 */
public class WeiChatMsg {

    private String url;
    private String time;
    private String duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
