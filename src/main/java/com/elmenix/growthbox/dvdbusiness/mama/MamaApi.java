package com.elmenix.growthbox.dvdbusiness.mama;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * @类描述 妈妈界面网络请求API
 */

public interface MamaApi {

    /**
     * 获取妈妈界面的首页显示内容
     */
    @POST("content/mama/getIndexContent")
    @FormUrlEncoded
    Call<ResponseBody> getIndexContent(@FieldMap Map<String, String> params);

    /**
     * 获取推荐的课程列表
     */
    @POST("content/mama/getCourseList")
    @FormUrlEncoded
    Call<ResponseBody> getCourseList(@FieldMap Map<String, String> params);

}
