/*
 * Holds one message record as thirteen plain strings, each with its own getter and setter and no
 * parsing, checks or defaults, so every field starts null. Nothing here links the fields: content
 * is stored as given whatever format says, and the signature fields are carried but never computed
 * or checked. Numbers such as the two timestamps stay text, so a caller must parse them before
 * comparing or sorting.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public class DVDCourseAllMessage {

    private String appKey;
    private String channelType;
    /**
     * Raw body text, kept unparsed; the format field beside it is not applied to it here.
     */
    private String content;
    private String format;
    private String fromUserId;
    /**
     * Separate from the timestamp field below; setting one never changes the other.
     */
    private String msgTimestamp;
    private String msgUID;
    /**
     * Stored exactly as received, like signature; this class neither generates nor verifies either
     * value.
     */
    private String nonce;
    private String objectName;
    private String platform;
    private String signature;
    /**
     * Held as text, so "9" sorts after "10" if compared as strings rather than parsed to numbers.
     */
    private String timestamp;
    private String toUserId;

    public String getAppKey() {
        return appKey;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getMsgTimestamp() {
        return msgTimestamp;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public String getNonce() {
        return nonce;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
