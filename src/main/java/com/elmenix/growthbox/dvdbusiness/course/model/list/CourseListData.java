/*
 * Describes one course entry in a list: ID, title, type, image, pv, teacher name and an attached
 * CourseListDataCmd. Start and end are each stored twice, as a time string and as a timestamp
 * string. All values are strings set one by one, and none are parsed or compared.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

public class CourseListData {

    /**
     * The ID is a string, so it is compared as text, not as a number.
     */
    private String id;
    private String startTime;
    private String endTime;
    /**
     * Kept separately from startTime; the class never checks that the two describe the same
     * moment.
     */
    private String startTimestamp;
    /**
     * Likewise separate from endTime, and nothing checks that end comes after start.
     */
    private String endTimestamp;
    private String title;
    private String type;
    private String imageUrl;
    /**
     * A string, not a number, so summing or sorting needs explicit parsing.
     */
    private String pv;
    /**
     * Holds the teacher's name.
     */
    private String teacher;     // 老师的的名字
    /**
     * A reference to a separate object; it is null unless setCommand is called.
     */
    private CourseListDataCmd command;


    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the timestamp exactly as stored, so callers that need a number must parse it and
     * handle null or bad text.
     */
    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPv() {
        return pv;
    }

    public String getTeacher() {
        return teacher;
    }

    public CourseListDataCmd getCommand() {
        return command;
    }

    public void setCommand(CourseListDataCmd command) {
        this.command = command;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
