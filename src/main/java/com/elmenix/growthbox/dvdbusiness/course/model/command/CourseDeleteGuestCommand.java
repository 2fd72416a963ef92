/*
 * Builds the data payload for a message that names one user by ID. A DeleteGuestInfo attached
 * through setGuestInfo is wrapped by toDataJsonObject under the key "guestInfo". If nothing is
 * attached, the method returns an empty object.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDeleteGuestCommand extends DVDZBMessage{
    public static class DeleteGuestInfo {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Produces {"userId":...}; if userId is null, the key is omitted instead of being written
         * as null.
         */
        public JSONObject toClassJsonObject() throws JSONException{
            JSONObject json = new JSONObject();
            json.put("userId", userId);

            return json;
        }
    }

    private DeleteGuestInfo guestInfo;

    public DeleteGuestInfo getGuestInfo() {
        return guestInfo;
    }

    public void setGuestInfo(DeleteGuestInfo guestInfo) {
        this.guestInfo = guestInfo;
    }

    /**
     * For userId "u1" this returns {"guestInfo":{"userId":"u1"}}.
     */
    public JSONObject toDataJsonObject() throws JSONException{
        JSONObject json = new JSONObject();
        if(guestInfo != null) {
            json.put("guestInfo", guestInfo.toClassJsonObject());
        }

        return json;
    }
}
