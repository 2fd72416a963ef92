/*
 * Extends ApiRequest with a start UUID and a course id, both Strings. Neither is validated or
 * defaulted, so an unset field stays null.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class PushContentMsgRequest extends ApiRequest {
    private String startUuid;
    private String courseId;

    public String getStartUuid() {
        return startUuid;
    }

    public void setStartUuid(String startUuid) {
        this.startUuid = startUuid;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
