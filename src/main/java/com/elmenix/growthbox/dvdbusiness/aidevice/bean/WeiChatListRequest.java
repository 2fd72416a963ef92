/*
 * Extends ApiRequest with a lastChatId String. It stays null until set, and nothing here checks
 * its value.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class WeiChatListRequest extends ApiRequest {
    private String lastChatId;

    public String getLastChatId() {
        return lastChatId;
    }

    public void setLastChatId(String lastChatId) {
        this.lastChatId = lastChatId;
    }
}
