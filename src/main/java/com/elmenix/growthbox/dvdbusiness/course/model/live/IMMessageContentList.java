/*
 * Holds one IM message entry: its uuid, the speaker, the message content, a full-message string
 * and an is_answer marker.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

public class IMMessageContentList
{

    private String allMsg;
    /**
     * is_answer is kept as a string, not a boolean, so its values must be compared as text.
     */
    private String is_answer;
    private IMMessageContent msg;
    private IMMessageSpeaker speaker;
    private String uuid;

    /**
     * The explicit no-argument constructor leaves every field null until the setters fill it.
     */
    public IMMessageContentList() {}

    public String getAllMsg() {
        return allMsg;
    }

    public String getIs_answer() {
        return is_answer;
    }

    public IMMessageContent getMsg() {
        return msg;
    }

    public IMMessageSpeaker getSpeaker() {
        return speaker;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAllMsg(String allMsg) {
        this.allMsg = allMsg;
    }

    public void setIs_answer(String is_answer) {
        this.is_answer = is_answer;
    }

    public void setMsg(IMMessageContent msg) {
        this.msg = msg;
    }

    public void setSpeaker(IMMessageSpeaker speaker) {
        this.speaker = speaker;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
