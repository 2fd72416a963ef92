/*
 * Guest-removal command message: a DVDZBMessage subclass whose optional DeleteGuestInfo carries a
 * user id, nested by toDataJsonObject under the key guestInfo.
 */
package com.elmenix.growthbox.dvdbusiness.course.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDeleteGuestCommand extends DVDZBMessage {

	public static class DeleteGuestInfo {

		private String userId;

		public DeleteGuestInfo() {

		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public JSONObject toClassJsonObject() throws JSONException {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", userId);
			return jsonObject;
		}
	}

	private DeleteGuestInfo guestInfo;

	public CourseDeleteGuestCommand() {
		super();
	}


	public DeleteGuestInfo getGuestInfo() {
		return guestInfo;
	}

	public void setGuestInfo(DeleteGuestInfo guestInfo) {
		this.guestInfo = guestInfo;
	}

	/**
	 * An unset guestInfo leaves the result empty. userId "u1" gives {"guestInfo":{"userId":"u1"}},
	 * and a null userId gives {"guestInfo":{}} because put removes null values.
	 */
	public JSONObject toDataJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		if (guestInfo != null) {
			jsonObject.put("guestInfo", guestInfo.toClassJsonObject());
		}
		return jsonObject;
	}

}
