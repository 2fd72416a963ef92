/*
 * A plain mutable record with a nullable Long id and string fields only. Times and durations are
 * kept as strings, so parsing and ordering are left to callers. The full constructor assigns its
 * arguments in declaration order with no checks, and the empty constructor leaves every field null
 * for the setters to fill.
 */
package com.elmenix.growthbox.dvdbusiness.db.bean;

/**
 * One family recording saved on this phone, kept until the server list shows it.
 */
public class RecordMessage {

    /**
     * Boxed, so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Long id;
    private String userId;
    private String name;
    private String imageUrl;
    private String fileUrl;
    private String fileNetUrl;
    private String voiceTime;
    private String addTime;

    public RecordMessage() {
    }

    /**
     * The arguments are taken by position, and seven of them are adjacent Strings, so two swapped
     * arguments still compile and are stored without any error.
     */
    public RecordMessage(Long id, String userId, String name, String imageUrl, String fileUrl, String fileNetUrl, String voiceTime, String addTime) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.fileUrl = fileUrl;
        this.fileNetUrl = fileNetUrl;
        this.voiceTime = voiceTime;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileNetUrl() {
        return fileNetUrl;
    }

    public void setFileNetUrl(String fileNetUrl) {
        this.fileNetUrl = fileNetUrl;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
