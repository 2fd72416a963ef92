/*
 * Extends ApiRequest with a course id and an index, both Strings. Index is kept as text, so
 * callers must convert it if they need a number.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class PlayContentRequest extends ApiRequest {
    private String courseId;
    private String index;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
