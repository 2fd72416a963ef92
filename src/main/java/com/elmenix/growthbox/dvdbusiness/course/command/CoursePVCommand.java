/*
 * PV command message: a DVDZBMessage subclass whose optional CoursePVInfo holds pv as a string,
 * nested under classInfo by toDataJsonObject.
 */
package com.elmenix.growthbox.dvdbusiness.course.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePVCommand extends DVDZBMessage {

	public CoursePVCommand() {
		super();
	}

	public static class CoursePVInfo {
		/**
		 * Kept as a String, so it is written to JSON as a quoted value, for example {"pv":"120"},
		 * not as a number.
		 */
		private String pv;

		public CoursePVInfo() {
			super();
		}

		public String getPv() {
			return pv;
		}

		public void setPv(String pv) {
			this.pv = pv;
		}

		public JSONObject toClassJsonObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pv", pv);
			return jsonObject;
		}
	}

	private CoursePVInfo classInfo;

	public CoursePVInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(CoursePVInfo classInfo) {
		this.classInfo = classInfo;
	}

	/**
	 * Returns {} when classInfo is unset, else {"classInfo":{"pv":...}}. The pv key is dropped if
	 * pv is null.
	 */
	public JSONObject toDataJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (classInfo != null) {
			jsonObject.put("classInfo", classInfo.toClassJsonObject());
		}
		return jsonObject;
	}
}
