/*
 * Course-delete command message: a DVDZBMessage subclass whose optional DeleteCourseInfo holds a
 * teacher user id. Unlike the sibling commands, the nested object is written under
 * deleteCourseInfo, not classInfo.
 */
package com.elmenix.growthbox.dvdbusiness.course.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDeleteCommand extends DVDZBMessage {
	

	public static class DeleteCourseInfo {

		public DeleteCourseInfo() {
			super();
		}

		private String teacherUserId;

		public String getTeacherUserId() {
			return teacherUserId;
		}

		public void setTeacherUserId(String teacherUserId) {
			this.teacherUserId = teacherUserId;
		}

		/**
		 * A null teacherUserId makes put drop the key, so the nested object comes out empty.
		 */
		public JSONObject toClassJsonObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("teacherUserId", teacherUserId);
			return jsonObject;
		}
	}

	private DeleteCourseInfo deleteCourseInfo;

	public CourseDeleteCommand() {
		super();
	}


	public DeleteCourseInfo getDeleteCourseInfo() {
		return deleteCourseInfo;
	}

	public void setDeleteCourseInfo(DeleteCourseInfo deleteCourseInfo) {
		this.deleteCourseInfo = deleteCourseInfo;
	}

	/**
	 * With teacherUserId "7" this gives {"deleteCourseInfo":{"teacherUserId":"7"}}. With no info
	 * set it gives {}.
	 */
	public JSONObject toDataJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (deleteCourseInfo != null) {
			jsonObject.put("deleteCourseInfo", deleteCourseInfo.toClassJsonObject());
		}
		return jsonObject;
	}

}
