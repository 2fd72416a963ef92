/*
 * Stores the course details of a feed item as strings taken from a JSON object, after the base
 * class has parsed it. parseJson fills seven fields. countClick is not among the keys it reads, so
 * that field changes only through setCountClick. Its getter and setter override the base ones and
 * use this class's own field.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiSearchCourseBean extends BaseFeedItemDataContent {

	private String courseId;
	private String courseTitle;
	private String teacherName;
	private String countClick;
	private String teacherId;
	private String readTimes;
	private String courseCover;
	private String startTime;

	@Override
	public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent t, JSONObject json) {
		super.parseJson(t, json);
		// A null object skips the key reads and leaves the fields as before. Keys absent from a
		// non-null object become empty strings, so after such a parse these seven fields hold
		// strings, possibly empty.
		if (json != null) {
			courseId = json.optString("courseId");
			courseTitle = json.optString("courseTitle");
			teacherName = json.optString("teacherName");
			teacherId = json.optString("teacherId");
			readTimes = json.optString("readTimes");
			courseCover = json.optString("courseCover");
			startTime = json.optString("startTime");
		}
		return this;
	}

	/**
	 * Returns this class's field, not any value held by the base class; parseJson leaves it
	 * untouched.
	 */
	@Override
	public String getCountClick() {
		return countClick;
	}

	public String getCourseCover() {
		return courseCover;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public String getReadTimes() {
		return readTimes;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	@Override
	public void setCountClick(String countClick) {
		this.countClick = countClick;
	}

	public void setCourseCover(String courseCover) {
		this.courseCover = courseCover;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setReadTimes(String readTimes) {
		this.readTimes = readTimes;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
}
