/*
 * Course record of the box: a uuid, a course id, a play status and a creation time, all stored as
 * strings without parsing.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

/**
 * 盒子课程信息
 */

public class BoxCourse {
    private String uuid;
    private String courseId;
    /**
     * Kept as text, so compare it by string equality; no numeric conversion happens here.
     */
    private String playStatus;
    /**
     * Raw string; no date parsing or time zone is applied in this class.
     */
    private String createTime;

    public String getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
