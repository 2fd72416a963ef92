/*
 * Adds a course_count string and no parse override, so course_count is set only through
 * setCourse_count.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

public class FeedBdCourse1Bean extends BaseFeedItemDataContent {
	private String course_count;

	public String getCourse_count() {
		return course_count;
	}

	public void setCourse_count(String course_count) {
		this.course_count = course_count;
	}
}
