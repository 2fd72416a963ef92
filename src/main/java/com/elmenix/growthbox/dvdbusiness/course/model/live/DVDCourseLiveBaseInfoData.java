/*
 * Groups a live course's course record, share info and user role as the data payload of
 * DVDCourseLiveBaseInfoBean. Any part may be null, and a null course makes that bean's equals fall
 * back to the superclass comparison.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;

public class DVDCourseLiveBaseInfoData implements Serializable
{

    private DVDCourseLiveBaseInfoCourse course;
    private DVDCourseShareInfo shareInfo;
    private DVDCourseUserRole user;

    public DVDCourseLiveBaseInfoCourse getCourse() {
        return course;
    }

    public DVDCourseShareInfo getShareInfo() {
        return shareInfo;
    }

    public DVDCourseUserRole getUser() {
        return user;
    }

    public void setCourse(DVDCourseLiveBaseInfoCourse course) {
        this.course = course;
    }

    public void setShareInfo(DVDCourseShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setUser(DVDCourseUserRole user) {
        this.user = user;
    }
}
