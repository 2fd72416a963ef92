/*
 * Close-live command message: a DVDZBMessage subclass whose optional CloseLiveInfo holds a live
 * id, which toDataJsonObject nests under the key classInfo.
 */
package com.elmenix.growthbox.dvdbusiness.course.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCloseLiveCommand extends DVDZBMessage {

	public static class CloseLiveInfo {
		private String liveId;

		public CloseLiveInfo() {

		}

		public String getLiveId() {
			return liveId;
		}

		public void setLiveId(String liveId) {
			this.liveId = liveId;
		}

		public JSONObject toClassJsonObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("liveId", liveId);
			return jsonObject;
		}
	}

	private CloseLiveInfo classInfo;

	public CourseCloseLiveCommand() {
		super();
	}


	public CloseLiveInfo getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(CloseLiveInfo classInfo) {
		this.classInfo = classInfo;
	}

	/**
	 * Yields {} when classInfo is null. With liveId "42" it yields {"classInfo":{"liveId":"42"}}.
	 * A null liveId is dropped by JSONObject.put, giving {"classInfo":{}}.
	 */
	public JSONObject toDataJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (classInfo != null) {
			jsonObject.put("classInfo", classInfo.toClassJsonObject());
		}
		return jsonObject;
	}

}
