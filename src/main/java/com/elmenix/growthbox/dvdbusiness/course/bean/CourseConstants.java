package com.elmenix.growthbox.dvdbusiness.course.bean;

import a.ad;

import c.b.d;
import c.b.e;
import c.b.o;
import c.b_2;

import java.util.Map;

public interface CourseConstants {
	/**
	 * Each call sends the map as form fields, so every value must already be a string.
	 */
	@o(a = "content/course/roomInfo")
	@e
	b_2<ad> postCourseBaseContent(@d Map<String, String> paramMap);

	@o(a = "content/course/messageList")
	@e
	b_2<ad> postCourseChatContent(@d Map<String, String> paramMap);
	
	@o(a = "content/series_course/list")
	@e
	b_2<ad> postSeriesCourseList(@d Map<String, String> paramMap);

	@o(a = "user/rongCloud/getToken")
	@e
	b_2<ad> postIMToken(@d Map<String, String> paramMap);

	/**
	 * Unlike the three paths above, this path and the next begin with a slash.
	 */
	@o(a = "/content/course/listenCourseList")
	@e
	b_2<ad> postListenCourseList(@d Map<String, String> paramMap);
	
	
	@o(a = "/content/series_course/storyMamaList")
	@e
	b_2<ad> postStoryMamaList(@d Map<String, String> paramMap);
}
