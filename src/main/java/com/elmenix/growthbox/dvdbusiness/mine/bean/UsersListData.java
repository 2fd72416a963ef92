/*
 * Payload of UsersData: the member entries plus an invite code and share wording.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import java.util.List;

/**
 *   后台返回的就是 data
 */
public class UsersListData {
    /**
     * The stored reference is returned as is; it is null until set, and an empty list stays
     * distinct from null.
     */
    private List<UsersDataBean> dataList;
    /**
     * The invite code and share wording travel alongside the list as plain Strings.
     */
    private String inviteCode;
    private String shareWords;

    public List<UsersDataBean> getDataList() {
        return dataList;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareWords() {
        return shareWords;
    }

    public void setDataList(List<UsersDataBean> dataList) {
        this.dataList = dataList;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setShareWords(String shareWords) {
        this.shareWords = shareWords;
    }
}
