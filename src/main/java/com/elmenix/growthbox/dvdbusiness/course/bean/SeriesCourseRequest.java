/*
 * Holds the single request parameter for the series course and story lists: the topic id, kept as
 * a string.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Parameters of the series course and story lists.
 */
public class SeriesCourseRequest extends ApiRequest {
	private String topicId;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
}
