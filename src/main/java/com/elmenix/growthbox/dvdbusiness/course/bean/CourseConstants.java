/*
 * Declares the Retrofit service for the course endpoints. Each method posts a form-encoded body
 * built from the given map and returns a Call that has not run yet, which the caller must execute
 * or enqueue.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface CourseConstants {
	@POST("content/course/roomInfo")
	@FormUrlEncoded
	Call<ResponseBody> postCourseBaseContent(@FieldMap Map<String, String> paramMap);

	@POST("content/course/messageList")
	@FormUrlEncoded
	Call<ResponseBody> postCourseChatContent(@FieldMap Map<String, String> paramMap);
	
	@POST("content/series_course/list")
	@FormUrlEncoded
	Call<ResponseBody> postSeriesCourseList(@FieldMap Map<String, String> paramMap);

	@POST("user/rongCloud/getToken")
	@FormUrlEncoded
	Call<ResponseBody> postIMToken(@FieldMap Map<String, String> paramMap);

	/**
	 * With a leading slash, Retrofit resolves this path from the host root of the base URL rather
	 * than appending it to the base URL's path, unlike the first four endpoints.
	 */
	@POST("/content/course/listenCourseList")
	@FormUrlEncoded
	Call<ResponseBody> postListenCourseList(@FieldMap Map<String, String> paramMap);
	
	
	@POST("/content/series_course/storyMamaList")
	@FormUrlEncoded
	Call<ResponseBody> postStoryMamaList(@FieldMap Map<String, String> paramMap);
}
