/*
 * Holds a teacher's avatar, name, description, follow status and course count, each as a plain
 * string with no validation.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

public class CourseUserInfoTeacher {

    private String avatar;
    /**
     * The course count is kept as text, e.g. "3"; arithmetic requires parsing.
     */
    private String courseNum;   //课程个数
    private String desc;
    /**
     * A raw string whose values are not constrained here.
     */
    private String followStatus;
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public String getDesc() {
        return desc;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Accepts any string, including a non-numeric one or null.
     */
    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
