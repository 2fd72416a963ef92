/*
 * Builds the data payload for a message that carries one live ID. A caller fills a CloseLiveInfo,
 * attaches it with setClassInfo, then calls toDataJsonObject, which nests the info's JSON under
 * "classInfo".
 */
package com.elmenix.growthbox.dvdbusiness.course.model.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCloseLiveCommand extends DVDZBMessage{
    public static class CloseLiveInfo {
        private String liveId;

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        /**
         * org.json drops a key whose value is null, so an unset liveId produces {} rather than a
         * null entry.
         */
        public JSONObject toClassJsonObject() throws  JSONException{
            JSONObject json = new JSONObject();
            json.put("liveId", liveId);

            return json;
        }
    }

    private CloseLiveInfo classInfo;

    public CloseLiveInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(CloseLiveInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * For liveId "42" this returns {"classInfo":{"liveId":"42"}}; with no info attached it returns
     * an empty object, never null.
     */
    public JSONObject toDataJsonObject() throws JSONException{
        JSONObject json = new JSONObject();
        if(classInfo != null) {
            json.put("classInfo", classInfo.toClassJsonObject());
        }

        return json;
    }
}
