/*
 * Builds the data payload for a message that carries a pv value. A CoursePVInfo set through
 * setClassInfo is nested under "classInfo" by toDataJsonObject.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePVCommand extends DVDZBMessage{
    public static class CoursePVInfo {
        private String pv;

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        /**
         * pv is a String, so it is written as a JSON string: "12" becomes "pv":"12", not the
         * number 12.
         */
        public JSONObject toClassJsonObject() throws JSONException{
            JSONObject json = new JSONObject();
            json.put("pv", pv);

            return json;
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
     * Returns {} when classInfo is null, or {"classInfo":{"pv":...}} otherwise.
     */
    public JSONObject toDataJsonObject() throws JSONException{
        JSONObject json = new JSONObject();
        if(classInfo != null) {
            json.put("classInfo", classInfo.toClassJsonObject());
        }

        return json;
    }
}
