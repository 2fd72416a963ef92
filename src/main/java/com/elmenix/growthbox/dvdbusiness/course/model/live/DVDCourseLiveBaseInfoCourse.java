/*
 * Carries the fields of one live course as plain strings: its ID, cover, title, teacher name, room
 * IDs, discussion status, timing values and pv. It is Serializable and has only getters and
 * setters, so nothing here checks or converts any value.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;

public class DVDCourseLiveBaseInfoCourse implements Serializable
{

    /**
     * DVDCourseLiveBaseInfoBean.equals compares this value with TextUtils.equals, so changing it
     * changes which beans count as the same course, and a null ID matches another null ID.
     */
    private String courseId;
    private String cover;
    /**
     * Two separate room IDs are stored, one for discussion and one for the teacher, and this class
     * does not relate them.
     */
    private String discussRoomId;
    private String discussStatus;
    /**
     * Timing values are kept as text with no format checked, so code that needs numbers must parse
     * them and handle null or malformed strings itself.
     */
    private String endTimestamp;
    private String firstMsgTime;
    private String pv;
    private String startTimestamp;
    private String teacherName;
    private String teacherRoomId;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getCover() {
        return cover;
    }

    public String getDiscussRoomId() {
        return discussRoomId;
    }

    public String getDiscussStatus() {
        return discussStatus;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getFirstMsgTime() {
        return firstMsgTime;
    }

    public String getPv() {
        return pv;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherRoomId() {
        return teacherRoomId;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDiscussRoomId(String discussRoomId) {
        this.discussRoomId = discussRoomId;
    }

    public void setDiscussStatus(String discussStatus) {
        this.discussStatus = discussStatus;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setFirstMsgTime(String firstMsgTime) {
        this.firstMsgTime = firstMsgTime;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherRoomId(String teacherRoomId) {
        this.teacherRoomId = teacherRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
