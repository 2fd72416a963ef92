/*
 * Request bean carrying only the mobile number for the mobile-in-use check, plus the call
 * inherited from ApiRequest.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class AccountIsUseMobileRequester extends ApiRequest {

    String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


}
