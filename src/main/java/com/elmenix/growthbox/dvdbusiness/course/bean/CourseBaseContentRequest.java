/*
 * Holds the single parameter of content/course/roomInfo: the id of the course whose room info is
 * requested.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Parameters of content/course/roomInfo.
 */
public class CourseBaseContentRequest extends ApiRequest {
	private String courseId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
}
