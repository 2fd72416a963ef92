package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.util.Map;

/**
 * Retrofit service for a multipart chat upload; the leading slash makes Retrofit resolve the path
 * from the host root, dropping any path in the base URL.
 */
public interface WeiChatUploadServer {

    @Multipart
    @POST(value = "/content/chat/add")
    Call<ResponseBody> uploadChat(@PartMap Map<String, RequestBody> keyValueMap, @Part MultipartBody.Part file);
}
