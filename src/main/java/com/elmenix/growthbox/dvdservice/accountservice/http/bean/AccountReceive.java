/*
 * Response bean for account calls: the common BaseResponse fields plus the user object from
 * "data", which stays null unless the parser fills it.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Answer of the auth endpoints: the shared response fields plus the user in "data".
 */
public class AccountReceive extends BaseResponse {

    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
