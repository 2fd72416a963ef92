/*
 * Extends BaseResponse with one WeiChatListData payload, which stays null until setData is called.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class WeiChatListBean extends BaseResponse {

    private WeiChatListData data;

    public WeiChatListData getData() {
        return data;
    }

    public void setData(WeiChatListData data) {
        this.data = data;
    }
}
