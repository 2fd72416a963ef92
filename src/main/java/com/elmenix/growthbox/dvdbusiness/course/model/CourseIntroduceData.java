/*
 * Top-level course introduction payload: a nested CourseInfo plus page and user fields, all
 * strings. CourseIntroduceDataPogo.convertFrom flattens it into one parcelable object.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

public class CourseIntroduceData {
    /**
     * If this is null, convertFrom returns null and the other fields here are dropped.
     */
    private CourseInfo course;

    /**
     * This delete, not the one inside CourseInfo, is the one convertFrom copies.
     */
    private String delete;

    private String fromEc;

    private String userRole;

    private String userTicket;

    private String webUrl;

    public CourseInfo getCourse() {
        return this.course;
    }

    public String getDelete() {
        return this.delete;
    }

    public String getFromEc() {
        return this.fromEc;
    }

    public String getUserRole() {
        return this.userRole;
    }

    public String getUserTicket() {
        return this.userTicket;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setCourse(CourseInfo course) {
        this.course = course;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setFromEc(String fromEc) {
        this.fromEc = fromEc;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
