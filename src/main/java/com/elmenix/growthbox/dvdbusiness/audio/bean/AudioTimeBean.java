/*
 * Only title can be read back; type, time and position have setters but no getters here. time
 * matters only for the timed type, for example 1800000 for thirty minutes.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

/**
 * One sleep-timer option: type 769 off, 770 after the current track, 771 after time ms.
 */
public class AudioTimeBean {
    private int type;
    private String title;
    private long time;
    private int position;

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
