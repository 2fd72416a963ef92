/*
 * Holds the data for sharing one course: a course id set at construction and changeable later, a
 * byte for the page the share starts from, and an H5 URL.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public class CourseShareBean {


    public CourseShareBean(String courseId){
        this.courseId = courseId;
    }
    private String courseId;

    /**
     * Stays 0 until setFromPage is called.
     */
    private byte fromPage;

    private String h5Url;

    public String getCourseId() {
        return courseId;
    }

    public byte getFromPage() {
        return fromPage;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setFromPage(byte fromPage) {
        this.fromPage = fromPage;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
