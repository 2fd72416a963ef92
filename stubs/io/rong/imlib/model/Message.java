// Small replacement of the RongCloud IM library (io.rong.imlib / io.rong.message): only what this app calls; chat rooms ride on an MQTT broker through Paho.
package io.rong.imlib.model;

/** A message of a conversation: its content, the conversation (target) id and the sender's send time. */
public class Message {

    private MessageContent content;
    private String targetId;
    private long sentTime;

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
