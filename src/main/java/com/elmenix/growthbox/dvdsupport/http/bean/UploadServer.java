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
 * Retrofit service for a multipart POST to content/tape/upload: the map supplies the text parts,
 * the part carries the file, and the reply body is returned unparsed.
 */
public interface UploadServer {

    @Multipart
    @POST(value = "content/tape/upload")
    Call<ResponseBody> uploadTape(@PartMap Map<String, RequestBody> keyValueMap, @Part MultipartBody.Part file);

}
