/*
 * All three fields are fixed by the constructor. toJson makes a new Gson on each call and writes
 * the fields under the keys sortNo, time and music.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import com.google.gson.Gson;

/**
 * Last track played in an album (its order number, when, and its title), saved as JSON per album.
 */
public class PlayerHistoryBean {
    private String sortNo;
    private String time;
    private String music;

    public PlayerHistoryBean(String sortNo, String time, String music) {
        this.sortNo = sortNo;
        this.time = time;
        this.music = music;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
