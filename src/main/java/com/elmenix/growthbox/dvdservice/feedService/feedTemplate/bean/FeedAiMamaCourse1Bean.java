/*
 * Holds a course card read from a feed item's JSON. The base parsing runs, then seven string
 * values, including popularity, upload time and a cancelable flag, are copied onto this instance,
 * which parseJson returns. Getters and setters simply expose those fields, with no parsing of the
 * times or the flag.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaCourse1Bean extends BaseFeedItemDataContent {
    private String courseId;
    private String courseCover;
    private String courseTitle;
    private String courseIntro;
    private String coursePopular;
    private String courseUpTime;
    private String cancelable;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        // Runs the base parsing with the caller's bean and JSON first. Its return value is dropped
        // and this instance is returned instead.
        super.parseJson(bean, jsonObject);

        // A null object leaves all seven fields untouched; otherwise each absent key yields an
        // empty string.
        if (jsonObject != null) {
            courseId = jsonObject.optString("courseId") ;
            courseCover = jsonObject.optString("courseCover") ;
            courseTitle = jsonObject.optString("courseTitle") ;
            courseIntro = jsonObject.optString("courseIntro") ;
            coursePopular = jsonObject.optString("coursePopular") ;
            courseUpTime = jsonObject.optString("courseUpTime") ;
            // cancelable stays raw text, so a JSON true arrives as "true" and callers must compare
            // strings rather than read a boolean.
            cancelable = jsonObject.optString("cancelable") ;
        }
        return this;
    }

    public String getCancelable() {
        return cancelable;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public String getCoursePopular() {
        return coursePopular;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseUpTime() {
        return courseUpTime;
    }

    public void setCancelable(String cancelable) {
        this.cancelable = cancelable;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public void setCoursePopular(String coursePopular) {
        this.coursePopular = coursePopular;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseUpTime(String courseUpTime) {
        this.courseUpTime = courseUpTime;
    }
}
