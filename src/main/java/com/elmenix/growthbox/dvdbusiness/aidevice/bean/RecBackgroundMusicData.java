/*
 * Describes one background music choice by its name, type name and path, plus a flag marking
 * whether it is selected.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class RecBackgroundMusicData {
    private String musicName;
    private String musicTypeName;
    private String musicPath;
    private boolean isSelect;

    /**
     * The no-argument constructor leaves the three Strings null and isSelect false, so a caller
     * using it must set each field before reading it.
     */
    public RecBackgroundMusicData(){}
    /**
     * Stores the four arguments as given, with no null checks.
     */
    public RecBackgroundMusicData(String musicName, String musicTypeName , String musicPath,boolean isSelect){
        this.musicName = musicName;
        this.musicTypeName = musicTypeName;
        this.musicPath = musicPath;
        this.isSelect = isSelect;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getMusicTypeName() {
        return musicTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicTypeName(String musicTypeName) {
        this.musicTypeName = musicTypeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
