/*
 * Retrofit interface for the start-banner endpoint, sending the given map as form-encoded POST
 * fields.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import retrofit2.http.POST;

import java.util.Map;

public interface StartBannerApi {

    @retrofit2.http.FormUrlEncoded
    @POST("/content/app/startBanner")
    retrofit2.Call<AdResponse> requestStartBanner(
        @retrofit2.http.FieldMap Map<String, String> params);
}
