/*
 * Request bean for sending an SMS verification code, holding the mobile number, send type and SMS
 * type as plain Strings beside the call inherited from ApiRequest.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class AccountVerificationRequester extends ApiRequest{

    /**
     * Fields are package-private, with public getters and setters.
     */
    String mobile;
    String sendType;
    String smsType;

    public String getMobile() {
        return mobile;
    }

    public String getSendType() {
        return sendType;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

}
