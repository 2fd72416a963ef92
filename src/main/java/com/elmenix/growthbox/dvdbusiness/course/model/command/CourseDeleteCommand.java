/*
 * Builds the data payload for a message that identifies a teacher user. A DeleteCourseInfo set
 * through setDeleteCourseInfo is serialized by toDataJsonObject. Unlike the sibling commands, it
 * is nested under "deleteCourseInfo" rather than "classInfo".
 */
package com.elmenix.growthbox.dvdbusiness.course.model.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDeleteCommand extends DVDZBMessage{
    public static class DeleteCourseInfo {
        private String teacherUserId;

        public String getTeacherUserId() {
            return teacherUserId;
        }

        public void setTeacherUserId(String teacherUserId) {
            this.teacherUserId = teacherUserId;
        }

        /**
         * A null teacherUserId is left out, because org.json removes keys put with null values.
         */
        public JSONObject toClassJsonObject() throws JSONException{
            JSONObject json = new JSONObject();
            json.put("teacherUserId", teacherUserId);

            return json;
        }
    }

    private DeleteCourseInfo deleteCourseInfo;

    public DeleteCourseInfo getDeleteCourseInfo() {
        return deleteCourseInfo;
    }

    public void setDeleteCourseInfo(DeleteCourseInfo deleteCourseInfo) {
        this.deleteCourseInfo = deleteCourseInfo;
    }

    /**
     * The outer key must stay "deleteCourseInfo"; changing it to match the other commands would
     * alter the payload shape. Teacher "7" gives {"deleteCourseInfo":{"teacherUserId":"7"}}.
     */
    public JSONObject toDataJsonObject() throws JSONException{
        JSONObject json = new JSONObject();
        if(deleteCourseInfo != null) {
            json.put("deleteCourseInfo", deleteCourseInfo.toClassJsonObject());
        }

        return json;
    }
}
