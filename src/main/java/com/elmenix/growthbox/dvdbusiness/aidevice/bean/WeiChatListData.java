/*
 * Holds one page of chat entries together with a pageMore marker and the last chat id, both stored
 * as Strings.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import java.util.ArrayList;

public class WeiChatListData {
    private String pageMore;
    private String lastChatId;
    /**
     * dataList starts as null, not as an empty list, so callers must null-check it before
     * iterating.
     */
    private ArrayList<WeiChatListContent> dataList;

    public String getPageMore() {
        return pageMore;
    }

    public void setPageMore(String pageMore) {
        this.pageMore = pageMore;
    }

    public String getLastChatId() {
        return lastChatId;
    }

    public void setLastChatId(String lastChatId) {
        this.lastChatId = lastChatId;
    }


    public ArrayList<WeiChatListContent> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<WeiChatListContent> dataList) {
        this.dataList = dataList;
    }
}
