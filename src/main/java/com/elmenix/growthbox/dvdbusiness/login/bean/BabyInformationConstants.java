/*
 * Retrofit service for the baby-profile and questionnaire requests: each method POSTs the caller's
 * map as form-encoded fields to a path resolved against the base URL of the Retrofit instance that
 * creates it. Each method returns a Call of the raw ResponseBody, so running the call and parsing
 * the body are left to the caller.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import java.util.Map;

public interface BabyInformationConstants {


    /**
     * 设置孩子信息
     */
    @FormUrlEncoded
    @POST("auth/user/setBabyData")
    Call<ResponseBody> setBabyData(@FieldMap Map<String, String> params);

    /**
     * 获取答题试卷
     */
    @FormUrlEncoded
    @POST("content/question/list")
    Call<ResponseBody> getQuestionList(@FieldMap Map<String, String> params);

    /**
     * 获取关注内容列表
     */
    @FormUrlEncoded
    @POST("content/interest_type/list")
    Call<ResponseBody> getInterestTypeList(@FieldMap Map<String, String> params);

    /**
     * 提交用户孩子学科
     */
    @FormUrlEncoded
    @POST("content/interest_type/choice")
    Call<ResponseBody> submitInterestChoice(@FieldMap Map<String, String> params);

    /**
     * 获取答题结果
     */
    @FormUrlEncoded
    @POST("content/question/result")
    Call<ResponseBody> getQuestionResult(@FieldMap Map<String, String> params);

}
