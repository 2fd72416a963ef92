/*
 * Declares two form-encoded POST endpoints. Each sends a caller-built string map as form fields
 * and returns the raw response body for the caller to parse.
 */
package com.elmenix.growthbox.dvdbusiness.audio.api;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import java.util.Map;

public interface PlayerApi {

    @FormUrlEncoded
    @POST("content/music/playTrackSingle")
    Call<ResponseBody> playTrackSingle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("content/music/getListData")
    Call<ResponseBody> getListData(@FieldMap Map<String, String> map);

}
