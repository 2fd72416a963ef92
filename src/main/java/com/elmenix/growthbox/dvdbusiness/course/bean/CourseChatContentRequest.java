/*
 * Holds the form fields for a chat message-list request. CourseRequestFactory.createChatRequest
 * fills courseId, direction, roomType and time, then turns the bean into the posted field map.
 */
package com.elmenix.growthbox.dvdbusiness.course.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class CourseChatContentRequest extends ApiRequest {
	private String courseId;
	/**
	 * Defaults to "0". createChatRequest never sets it, so chat requests send "0" unless a caller
	 * sets it another way.
	 */
	private String data_version = "0";
	private String direction;
	private String time;
	/**
	 * Several of these constants share the values "0" and "1", so the sent value alone does not
	 * show which constant a caller used.
	 */
	public static String NEW_MESSAGE = "1";
	public static String OLD_MESSAGE = "0";
	public static String COMMENT_ROOM_MESSAGE = "0";
	public static String LIVE_ROOM_MESSAGE = "1";
	public static String TIME_FIRST_MESSAGE="-1";
	public static String TIME_NEW_MESSAGE="1";
	public static String TIME_FIRST_VOICE_MESSAGE="0";
	private String roomType;
	
	public String getCourseId() {
		return courseId;
	}

	public String getData_version() {
		return data_version;
	}

	public String getDirection() {
		return direction;
	}

	public String getRoomType() {
		return roomType;
	}

	public String getTime() {
		return time;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setData_version(String data_version) {
		this.data_version = data_version;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
