/*
 * Sender details of one message. name has a setter but no getter, so this class never hands it
 * back. identity and avatar can both be read.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * Who sent a chat message; identity "0" is the local user, others are the box.
 */
public class WeiChatSpeaker {

    private String identity;
    private String name;
    private String avatar;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
