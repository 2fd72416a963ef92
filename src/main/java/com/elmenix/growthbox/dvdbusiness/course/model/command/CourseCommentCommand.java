/*
 * Builds the data payload for a message that carries one comment string. The caller attaches a
 * CommentInfo through setClassInfo; toDataJsonObject then wraps that info's JSON under the key
 * "classInfo".
 */
package com.elmenix.growthbox.dvdbusiness.course.model.command;

import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseCommentCommand extends DVDZBMessage{
    public static class CommentInfo {
        private String comment;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * The comment text is written as given, without trimming or length checks; a null comment
         * leaves the key out.
         */
        public JSONObject toClassJsonObject() throws JSONException{
            JSONObject json = new JSONObject();
            json.put("comment", comment);

            return json;
        }
    }

    private CommentInfo classInfo;

    public CommentInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(CommentInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * For comment "hi" this yields {"classInfo":{"comment":"hi"}}; without attached info the
     * result is {}.
     */
    public JSONObject toDataJsonObject() throws JSONException{
        JSONObject json = new JSONObject();
        if(classInfo != null) {
            json.put("classInfo", classInfo.toClassJsonObject());
        }

        return json;
    }
}
