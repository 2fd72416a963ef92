/*
 * Holds one chat list entry: an id, a message, a speaker and a send status. It also carries local
 * flags for animation and read state, a position, and a File to upload.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import java.io.File;

public class WeiChatListContent {
    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public WeiChatMsg getMsg() {
        return msg;
    }

    public void setMsg(WeiChatMsg msg) {
        this.msg = msg;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public WeiChatSpeaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(WeiChatSpeaker speaker) {
        this.speaker = speaker;
    }

    public boolean isPlayAnim() {
        return isPlayAnim;
    }

    public void setPlayAnim(boolean playAnim) {
        isPlayAnim = playAnim;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    /**
     * The fields are declared after their accessors. chatId, sendStatus and the object-typed
     * fields default to null.
     */
    private String chatId;
    private WeiChatMsg msg;
    private String sendStatus;
    private WeiChatSpeaker speaker;
    //处于正播放动画状态
    private boolean isPlayAnim;
    //已读
    private boolean isRead;
    /**
     * position is an int that defaults to 0, so an entry that was never given a position cannot be
     * told apart from one placed at index 0.
     */
    private int position;
    /**
     * Holds a java.io.File reference; nothing here checks that the file exists.
     */
    private File uploadFile;

}
