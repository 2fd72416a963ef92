/*
 * Credentials body built on ApiRequest's common fields. The accessors store and return values as
 * given, with no check of format or emptiness, so any checking is up to the caller.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Mobile number, password and SMS code sent by the login, register and reset requests; fields left
 * unset stay null.
 */
public class AccountRequest extends ApiRequest {

    private String mobile;
    private String password;
    private String captcha;

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
