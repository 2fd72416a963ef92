/*
 * Plain data holder for one live chat message as stored through greenDAO. It has a no-argument
 * constructor and a constructor that takes every field in declaration order. `createLiveMessage`
 * fills only the voice fields: the unread flag, the hashed live id, uuid, remote URL, type and
 * send time. The other fields keep their defaults.
 */
package com.elmenix.growthbox.dvdbusiness.db.bean;

public class LiveMessage {

    /**
     * A boxed Long, so a new message can exist without an id yet.
     */
    private Long id;

    /**
     * `createLiveMessage` always sets this to true for new messages.
     */
    private boolean isUnRead;
    private String uuid;
    /**
     * Not the raw live key: LiveMessageHelper stores a hash of the live key joined to the user id,
     * and queries filter on that same hash.
     */
    private String liveId;

    private String type;     //消息类型，语音："2"
    private String content;
    /**
     * Set from the voice message's URI, converted to a string.
     */
    private String url;

    private String localAudioUrl;
    private String is_answer;

    private String name;
    private String avatar;
    private String userId;
    /**
     * Kept as a String exactly as the voice message supplies it; nothing parses it here.
     */
    private String sendTime;
    /**
     * Boxed, so it is null when unknown; `createLiveMessage` never sets it.
     */
    private Integer duration;
    private String extra;

    public LiveMessage() {
    }

    /**
     * The argument order must match the field list; swapping two String parameters still compiles
     * but stores values in the wrong fields.
     */
    public LiveMessage(Long id, boolean isUnRead, String uuid, String liveId, String type, String content, String url,
                       String localAudioUrl, String is_answer, String name, String avatar, String userId, String sendTime,
                       Integer duration, String extra) {
        this.id = id;
        this.isUnRead = isUnRead;
        this.uuid = uuid;
        this.liveId = liveId;
        this.type = type;
        this.content = content;
        this.url = url;
        this.localAudioUrl = localAudioUrl;
        this.is_answer = is_answer;
        this.name = name;
        this.avatar = avatar;
        this.userId = userId;
        this.sendTime = sendTime;
        this.duration = duration;
        this.extra = extra;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsUnRead() {
        return isUnRead;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public String getName() {
        return name;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
