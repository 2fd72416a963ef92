/*
 * Wraps one WeiChatListContent, which is set only through the constructor and read through the
 * single getter; there is no setter.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class WeiChatEvent {

    public WeiChatEvent(WeiChatListContent aWeiChatListContent) {
        this.aWeiChatListContent = aWeiChatListContent;
    }

    private WeiChatListContent aWeiChatListContent;

    public WeiChatListContent getaWeiChatListContent() {
        return aWeiChatListContent;
    }
}
