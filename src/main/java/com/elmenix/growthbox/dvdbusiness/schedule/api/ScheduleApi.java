package com.elmenix.growthbox.dvdbusiness.schedule.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;

import java.util.Map;

/**
 * Form-encoded POST calls that add an album to the user's schedule or remove it from it, and the
 * feed pages of the timetable, its history and one course.
 */
public interface ScheduleApi {

    @FormUrlEncoded
    @POST("content/schedule/addAlbum")
    Call<JoinTimeTableBean> addAlbum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/schedule/removeAlbum")
    Call<JoinTimeTableBean> removeAlbum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/schedule/getIndexContent")
    Call<ResponseBody> getIndexContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/schedule/getHistory")
    Call<ResponseBody> getHistory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/schedule/getDetail")
    Call<ResponseBody> getDetail(@FieldMap Map<String, String> params);
}
