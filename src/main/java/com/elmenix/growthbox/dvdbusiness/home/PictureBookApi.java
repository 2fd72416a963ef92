/*
 * Declares Retrofit endpoints for the picture book feature. Each is a form-encoded POST whose
 * fields come from the caller's string map, one map entry per form field. Calls come back
 * unstarted, so callers decide whether to enqueue or execute them.
 */
package com.elmenix.growthbox.dvdbusiness.home;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

import com.elmenix.growthbox.dvdbusiness.home.bean.HotWordsData;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.Map;

/**
 * Package:com.elmenix.growthbox.dvdbusiness.home
 */

public interface PictureBookApi {
    /**
     * 获取绘本列表
     */
    @POST("/content/myBook/bookList")
    @FormUrlEncoded
    Call<PictureBookListBean> getPictureBookList(@FieldMap Map<String, String> paramsMap);

    /**
     * Unlike the list path, this path and those below have no leading slash, so Retrofit resolves
     * them against the base URL's path rather than the host root.
     */
    @POST("content/myBook/relationUsers")
    @FormUrlEncoded
    Call<BaseResponse> getRelationUsers(@FieldMap Map<String, String> paramsMap);

    @POST("content/myBook/delBook")
    @FormUrlEncoded
    Call<BaseResponse> deleteBook(@FieldMap Map<String, String> paramsMap);

    @POST("content/myBook/userAddBook")
    @FormUrlEncoded
    Call<BaseResponse> addBook(@FieldMap Map<String, String> paramsMap);

    @POST("content/myBook/addPlayRecord")
    @FormUrlEncoded
    Call<BaseResponse> addPlayRecord(@FieldMap Map<String, String> paramsMap);
    /**
     * Returns the raw response body, leaving parsing to the caller.
     */
    @POST("content/search/getData")
    @FormUrlEncoded
    Call<ResponseBody> getSearchData(@FieldMap Map<String, String> paramsMap);
    @POST("content/search/getHotKeyWords")
    @FormUrlEncoded
    Call<HotWordsData> getHotKeyWords(@FieldMap Map<String, String> paramsMap);
}
