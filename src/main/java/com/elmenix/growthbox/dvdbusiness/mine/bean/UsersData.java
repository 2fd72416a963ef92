/*
 * Response wrapper that pairs the inherited BaseResponse fields with a UsersListData payload of
 * member entries and invite details, null until set.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class UsersData extends BaseResponse {
    private UsersListData data;

    public UsersListData getData() {
        return data;
    }

    public void setData(UsersListData data) {
        this.data = data;
    }
}
