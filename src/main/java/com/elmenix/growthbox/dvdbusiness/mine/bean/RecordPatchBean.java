/*
 * Describes one recording entry: network file URL, image URL, name and voice duration, all as
 * Strings. It implements Serializable, and because every field is a String the whole object can
 * pass through Java serialization.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import java.io.Serializable;

public class RecordPatchBean implements Serializable {
    private String fileNetUrl;
    private String imageUrl;
    private String name;
    /**
     * Duration kept as a String; callers parse it if they need a number.
     */
    private String voiceTime;

    public String getFileNetUrl() {
        return fileNetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setFileNetUrl(String fileNetUrl) {
        this.fileNetUrl = fileNetUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }
}
