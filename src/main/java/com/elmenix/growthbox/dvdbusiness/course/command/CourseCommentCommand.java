/*
 * Comment command message: a DVDZBMessage subclass carrying an optional CommentInfo that
 * toDataJsonObject nests under the key classInfo.
 */
package com.elmenix.growthbox.dvdbusiness.course.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentCommand extends DVDZBMessage {
	private CommentInfo classInfo;

	public CommentInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(CommentInfo classInfo) {
		this.classInfo = classInfo;
	}

	/**
	 * Returns an empty object when classInfo is unset. For comment "hi" the result is
	 * {"classInfo":{"comment":"hi"}}.
	 */
	public JSONObject toDataJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (classInfo != null) {
			jsonObject.put("classInfo", classInfo.toClassJsonObject());
		}
		return jsonObject;
	}

	public static class CommentInfo {

		public CommentInfo() {
			super();
		}

		private String comment;

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		/**
		 * org.json's put removes the key for a null value, so an unset comment serializes as {}.
		 */
		public JSONObject toClassJsonObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("comment", comment);
			return jsonObject;
		}
	}

	public CourseCommentCommand() {
		super();
	}

}
