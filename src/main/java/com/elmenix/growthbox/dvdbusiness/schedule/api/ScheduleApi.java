package com.elmenix.growthbox.dvdbusiness.schedule.api;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;

import java.util.Map;

/**
 * Form-encoded POST calls that add an album to the user's schedule or remove it from it.
 */
public interface ScheduleApi {

    @FormUrlEncoded
    @POST("content/schedule/addAlbum")
    Call<JoinTimeTableBean> addAlbum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("content/schedule/removeAlbum")
    Call<JoinTimeTableBean> removeAlbum(@FieldMap Map<String, String> params);
}
