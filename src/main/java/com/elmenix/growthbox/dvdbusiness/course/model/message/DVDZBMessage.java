/*
 * Base type for chat messages in a course. It holds identity (uuid), timing (a long timestamp and
 * a sendTime string), send state, course and room links, the sender's role, answer and tip flags,
 * and the sender's DVDZBUserInfo. The image and voice messages extend it, so equals, which looks
 * only at uuid, and toJsonObject, which writes only user info, apply to them as well.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoCourse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDZBMessage implements Serializable {


    /**
     * The numeric timestamp and the sendTime string are stored independently; neither is derived
     * from the other here.
     */
    private   long  timestamp;

    private   String uuid;

    private   String       sendTime;

    /**
     * Starts at MessageState.MESSAGE_SEND_DEFAULT (4) rather than 0, so a new message is in the
     * default state until setSendState changes it.
     */
    private   int          sendState               = MessageState.MESSAGE_SEND_DEFAULT;

    /**
     * Defaults to false, so a message shows no send time unless this is set.
     */
    private   boolean  showSendTime;

    private DVDCourseLiveBaseInfoCourse mCourse;

    private   String   courseId;

    private   String   sendRoomId;

    /**
     * Held as a string, the same type as the UserRole codes ("1" and "3").
     */
    private   String   role;
    /**
     * 是否已回答老师(用户端)
     */
    private boolean isAnswer;

    /**
     * 是否是张贴
     */
    private boolean isTips;

    public DVDCourseLiveBaseInfoCourse getCourse() {
        return mCourse;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getRole() {
        return role;
    }

    public String getSendRoomId() {
        return sendRoomId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setCourse(DVDCourseLiveBaseInfoCourse course) {
        mCourse = course;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSendRoomId(String sendRoomId) {
        this.sendRoomId = sendRoomId;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean isTips() {
        return isTips;
    }

    public void setIsTips(boolean tips) {
        isTips = tips;
    }

    /**
     * Same effect as setIsAnswer; both write isAnswer.
     */
    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShowSendTime() {
        return showSendTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getUuid() {

        return uuid;
    }

    public void setShowSendTime(boolean showSendTime) {
        this.showSendTime = showSendTime;
    }

    public void setUuid(String uuid) {

        this.uuid = uuid;
    }

    public DVDZBMessage() {
    }

    public DVDZBMessage(DVDZBUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Protected so subclasses can use it directly; null when the no-argument constructor is used.
     */
    protected DVDZBUserInfo userInfo;

    public DVDZBUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DVDZBUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Equality rests only on uuid; a message without a uuid equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // instanceof also rejects null, and it lets any subclass match another, so an image
        // message and a voice message with the same uuid are equal.
        if (obj == null || !(obj instanceof DVDZBMessage))
            return false;
        DVDZBMessage clone = (DVDZBMessage) obj;
        // Both uuids must be non-empty before they are compared, which stops TextUtils.equals from
        // matching two nulls: "a" against "a" gives true, "" against "" gives false.
        return !TextUtils.isEmpty(getUuid()) && !TextUtils.isEmpty(clone.getUuid()) && TextUtils.equals(getUuid(), clone.getUuid());
    }

    /**
     * Writes only userInfo, under the key "userInfo"; uuid, timestamps, send state and the other
     * fields are left out. The result is an empty object when userInfo is null or has nothing to
     * write.
     */
    public JSONObject toJsonObject() throws JSONException {

        JSONObject jo = new JSONObject();

        if (userInfo != null) {
            JSONObject jsonObject = userInfo.toJsonObject();
            // DVDZBUserInfo.toJsonObject returns null when none of its fields has a value, and
            // this check keeps the key out in that case.
            if (jsonObject != null) {
                jo.put("userInfo", jsonObject);
            }


        }


        return jo;
    }


}
