/*
 * Builds ready-to-send Retrofit calls for the course endpoints. Most methods fill a request bean,
 * convert it with ObjectParamMapper.toParamMap into a string map, and pass that map to the
 * matching CourseConstants method on a service from HttpServiceFactory. The listen-course request
 * skips the bean and builds its one-entry map by hand. No call is executed here; callers get the
 * Call and decide when to run it.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import retrofit2.Call;

import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class CourseRequestFactory {
	public static Call createCourseBaseRequest(String mCourseId) {
		CourseBaseContentRequest courseBaseRequest = new CourseBaseContentRequest();
		courseBaseRequest.setCourseId(mCourseId);
		// Starts as null and stays null if mapping throws. The exception is only printed, and the
		// null map is still passed to the endpoint.
		Map<String, String> paraMap = null;
		try {
			paraMap = ObjectParamMapper.toParamMap(courseBaseRequest);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return HttpServiceFactory.create(CourseConstants.class).postCourseBaseContent(paraMap);
	}
	
	public static Call createSeriesCourseRequest(String mCourseId) {
		SeriesCourseRequest seriesCourseRequest = new SeriesCourseRequest();
		seriesCourseRequest.setTopicId(mCourseId);
		Map<String, String> paraMap = null;
		try {
			paraMap = ObjectParamMapper.toParamMap(seriesCourseRequest);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return HttpServiceFactory.create(CourseConstants.class).postSeriesCourseList(paraMap);
	}

	public static Call createImTokenRequest(int refresh) {
		IMTokenRequest imTokenRequest = new IMTokenRequest();
		imTokenRequest.setRefresh(refresh);
		Map<String, String> paraMap = null;
		try {
			paraMap = ObjectParamMapper.toParamMap(imTokenRequest);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return HttpServiceFactory.create(CourseConstants.class).postIMToken(paraMap);
	}
	
	/**
	 * Parameters run course id, room type, time, direction, which is not the order the setters
	 * use. All four are strings, so swapped arguments still compile.
	 */
	public static Call createChatRequest(String mCourseId,String roomType,String time,String direction) {
		CourseChatContentRequest courseChatContentRequest = new CourseChatContentRequest();
		courseChatContentRequest.setCourseId(mCourseId);
		courseChatContentRequest.setDirection(direction);
		courseChatContentRequest.setRoomType(roomType);
		courseChatContentRequest.setTime(time);
		Map<String, String> paraMap = null;
		try {
			paraMap = ObjectParamMapper.toParamMap(courseChatContentRequest);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return HttpServiceFactory.create(CourseConstants.class).postCourseChatContent(paraMap);
	}
	
	public static Call createListenCourseRequest(String page_index) {
		// The key "pageIndex" is written by hand, so it must match the server's field name.
		// page_index is put in unchanged, even when null.
		Map<String,String> map=new HashMap<String,String>();
		map.put("pageIndex", page_index);
		return HttpServiceFactory.create(CourseConstants.class).postListenCourseList(map);
	}
	
	/**
	 * Reuses SeriesCourseRequest with topicId, so it posts the same fields as
	 * createSeriesCourseRequest and differs only in the endpoint.
	 */
	public static Call createStoryMamaRequest(String topicId) {
		SeriesCourseRequest seriesCourseRequest = new SeriesCourseRequest();
		seriesCourseRequest.setTopicId(topicId);
		Map<String, String> paraMap = null;
		try {
			paraMap = ObjectParamMapper.toParamMap(seriesCourseRequest);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return HttpServiceFactory.create(CourseConstants.class).postStoryMamaList(paraMap);
	}
	
}
