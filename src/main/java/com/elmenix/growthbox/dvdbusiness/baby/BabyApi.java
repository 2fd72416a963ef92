/*
 * Declares the Retrofit endpoints for baby content, announcers, albums, serialized content and a
 * book list. Each method posts a form-encoded body built from the given map. It returns a Call
 * that does nothing until the caller executes or enqueues it, and the caller must parse the raw
 * ResponseBody itself. BabyRequests obtains implementations through HttpServiceFactory and fills
 * the maps.
 */
package com.elmenix.growthbox.dvdbusiness.baby;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface BabyApi {
    @FormUrlEncoded
    @POST("content/baby/getContent")
    Call<ResponseBody> getBabyContent(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/announcer/index")
    Call<ResponseBody> getAnnouncerIndex(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/album/getAlbumData")
    Call<ResponseBody> getAlbumData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/album/getAlbumContent")
    Call<ResponseBody> getAlbumContent(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/announcer/albums")
    Call<ResponseBody> getAnnouncerAlbums(@FieldMap Map<String,String> params);
    @FormUrlEncoded
    @POST("content/announcer/getData")
    Call<ResponseBody> getAnnouncerData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/announcer/follow")
    Call<ResponseBody> followAnnouncer(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/baby/changeContent")
    Call<ResponseBody> changeBabyContent(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/babyCategory/getCategory")
    Call<ResponseBody> getBabyCategory(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/babyCategory/getData")
    Call<ResponseBody> getBabyCategoryData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/babyCategory/getAgeData")
    Call<ResponseBody> getBabyAgeData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/album/complaint")
    Call<ResponseBody> complaintAlbum(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/serialize/allData")
    Call<ResponseBody> getSerializeAllData(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("content/serialize/indexData")
    Call<ResponseBody> getSerializeIndexData(@FieldMap Map<String, String> params);
    /**
     * Unlike the other paths, this one starts with a slash, so Retrofit resolves it against the
     * host root and drops any path segment of the base URL.
     */
    @FormUrlEncoded
    @POST("/content/myBook/bookList")
    Call<ResponseBody> getMyBookList(@FieldMap Map<String, String> params);

}
