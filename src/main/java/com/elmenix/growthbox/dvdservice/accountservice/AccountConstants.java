/*
 * Holds account constants and a Retrofit service for the authentication endpoints. AccountManager
 * builds the service with HttpServiceFactory.create and calls postUserLogout on it directly. Every
 * endpoint is a form-encoded POST whose body fields come from the given map, one form field per
 * map entry.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.elmenix.growthbox.dvdservice.accountservice.http.bean.AccountReceive;

import java.util.Map;

public interface AccountConstants {
    /**
     * 默认的Session Key
     */
    String DEFAULT_SESSION_KEY = "dvd";

    /**
     * 更新头像
     */
    String UPDATE_HEAD_IMG = "1";
    /**
     * 更改昵称
     */
    String UPDATE_NICKNAME = "2";
    /**
     * 收货地址列表
     */
    String UPDATE_ADDRESS = "3";
    /**
     * 个性签名
     */
    String UPDATE_PERSONAL_SIGN = "4";
    String UPDATE_SHOP_HEAD = "5";
    /**
     * 二级域名
     */
    String UPDATE_SHOP_DOMAIN = "6";
    /**
     * 店铺简介
     */
    String UPDATE_SHOP_INTRO = "7";
    /**
     * 店铺名称
     */
    String UPDATE_SHOP_NAME = "8";
    /**
     * 背景图
     */
    String UPDATE_SHOP_BG = "9";

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("auth/user/login")
    Call<AccountReceive> postUserLogin(@FieldMap Map<String,String> params);

    /**
     * 用户退出
     */
    @FormUrlEncoded
    @POST("auth/user/logout")
    Call<AccountReceive> postUserLogout(@FieldMap Map<String,String> params);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("auth/user/register")
    Call<ResponseBody> postUserRegister(@FieldMap Map<String,String> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("auth/user/resetPassword")
    Call<AccountReceive> postUserResetPassword(@FieldMap Map<String,String> params);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("auth/user/sendSms")
    Call<AccountReceive> postUserSendSMS(@FieldMap Map<String,String> params);

    /**
     * 查询手机号码是否已存在
     */
    @FormUrlEncoded
    @POST("auth/user/isUserMobile")
    Call<AccountReceive> postUserIsUseMobile(@FieldMap Map<String,String> params);
}
