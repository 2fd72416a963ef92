/*
 * Builds ready-to-send account requests for login, registration, password reset, SMS code and
 * mobile-in-use checks. Each method fills a request bean with its arguments and turns the bean
 * into a string map with ObjectParamMapper.toParamMap. It then asks HttpServiceFactory for an
 * AccountConstants implementation and stores the call returned by the matching API method on the
 * same bean via setCall. The returned ApiRequest therefore carries both its own fields and the
 * call to run; nothing is sent here.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http;

import com.elmenix.growthbox.dvdservice.accountservice.AccountConstants;
import com.elmenix.growthbox.dvdservice.accountservice.http.bean.AccountIsUseMobileRequester;
import com.elmenix.growthbox.dvdservice.accountservice.http.bean.AccountRequest;
import com.elmenix.growthbox.dvdservice.accountservice.http.bean.AccountVerificationRequester;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class AccountRequestFactory {

    /**
     * 登录请求
     *
     * @param phoneNumber 手机号
     * @param password    密码
     */
    public static ApiRequest createLoginRequest(String phoneNumber, String password) {
        AccountRequest loginRequest = new AccountRequest();
        loginRequest.setMobile(phoneNumber);
        loginRequest.setPassword(password);

        // If toParamMap throws either reflection exception, the trace is printed and params stays
        // null, and that null is still handed to the API method below.
        Map<String, String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(loginRequest);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A fresh AccountConstants implementation is created on each call; no instance is kept
        // between requests.
        AccountConstants api = HttpServiceFactory.create(AccountConstants.class);
        loginRequest.setCall(api.postUserLogin(params));
        return loginRequest;
    }

    /**
     * 注册请求
     */
    public static ApiRequest createRegisterRequest(String phoneNumber, String password, String capcha) {
        // Register and reset-password build the same AccountRequest with captcha, mobile and
        // password; only the API method called at the end differs (postUserRegister versus
        // postUserResetPassword).
        AccountRequest request = new AccountRequest();
        request.setCaptcha(capcha);
        request.setMobile(phoneNumber);
        request.setPassword(password);

        Map<String, String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        AccountConstants api = HttpServiceFactory.create(AccountConstants.class);
        request.setCall(api.postUserRegister(params));
        return request;
    }

    /**
     * 重置密码
     */
    public static ApiRequest createResetPwdRequest(String phoneNumber, String password, String capcha) {
        // No argument is checked here; empty or null values are set on the bean as given, in the
        // same way as for registration.
        AccountRequest request = new AccountRequest();
        request.setCaptcha(capcha);
        request.setMobile(phoneNumber);
        request.setPassword(password);

        Map<String, String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        AccountConstants api = HttpServiceFactory.create(AccountConstants.class);
        request.setCall(api.postUserResetPassword(params));
        return request;
    }

    /**
     * 短信验证码请求
     */
    public static ApiRequest createSMSRequest(String phonenumber, String smstype, String sendtype) {

        // The arguments come in the order phone number, SMS type, send type, while the setters run
        // in a different order; callers must pass smstype before sendtype.
        AccountVerificationRequester requester = new AccountVerificationRequester();
        requester.setMobile(phonenumber);
        requester.setSendType(sendtype);
        requester.setSmsType(smstype);

        Map<String, String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(requester);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        AccountConstants api = HttpServiceFactory.create(AccountConstants.class);
        // Uses postUserSendSMS; the verification bean, not an AccountRequest, becomes the returned
        // ApiRequest.
        requester.setCall(api.postUserSendSMS(params));
        return requester;

    }

    //查询手机号是否已被使用
    public static ApiRequest createIsUseMobileRequest(String mobileNumber) {
        // Only the mobile number is set here, so the parameter map is built from a single-field
        // bean.
        AccountIsUseMobileRequester accountIsUseMobileRequester = new AccountIsUseMobileRequester();
        accountIsUseMobileRequester.setMobile(mobileNumber);
        Map<String, String> params = null;
        try {
            params = ObjectParamMapper.toParamMap(accountIsUseMobileRequester);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        AccountConstants api = HttpServiceFactory.create(AccountConstants.class);
        accountIsUseMobileRequester.setCall(api.postUserIsUseMobile(params));
        return accountIsUseMobileRequester;
    }

}
