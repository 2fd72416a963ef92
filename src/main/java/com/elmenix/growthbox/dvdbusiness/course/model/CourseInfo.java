/*
 * Course details held entirely as strings, including both timestamps and income, so any parsing is
 * left to callers. CourseIntroduceDataPogo.convertFrom copies every field here except delete into
 * its flat form.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

public class CourseInfo {

    /**
     * Not read by convertFrom, which takes delete from the enclosing CourseIntroduceData instead.
     */
    private String delete;

    private String detail;

    /**
     * Kept as text, with no check that it comes before endTimestamp.
     */
    private String endTimestamp;

    private String income;

    private String startTimestamp;

    private String teacherRoomId;

    private String title;

    /**
     * A String, so comparing it against code values needs equals rather than ==.
     */
    private String type;

    public String getDelete() {
        return this.delete;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getEndTimestamp() {
        return this.endTimestamp;
    }

    public String getIncome() {
        return this.income;
    }

    public String getStartTimestamp() {
        return this.startTimestamp;
    }

    public String getTeacherRoomId() {
        return this.teacherRoomId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTeacherRoomId(String teacherRoomId) {
        this.teacherRoomId = teacherRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
