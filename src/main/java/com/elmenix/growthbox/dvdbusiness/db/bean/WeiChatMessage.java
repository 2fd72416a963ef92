/*
 * A mutable record pairing a chat id with a user id under a nullable Long id. Neither constructor
 * checks its input, and the empty one leaves every field null for the setters.
 */
package com.elmenix.growthbox.dvdbusiness.db.bean;

/**
 * One voice chat message received from the box, stored per user.
 */
public class WeiChatMessage {

    /**
     * Boxed, so the id can be null until one is set.
     */
    private Long id;
    private String chatId;
    private String userId;

    public WeiChatMessage() {
    }

    public WeiChatMessage(Long id, String chatId, String userId) {
        this.id = id;
        this.chatId = chatId;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
