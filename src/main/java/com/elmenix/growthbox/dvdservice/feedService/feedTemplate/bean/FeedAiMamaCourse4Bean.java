/*
 * Stores a course card with popularity and last-listen time alongside id, cover, title and intro,
 * all as strings taken from a feed item's JSON after the base parsing. parseJson fills them and
 * returns this instance, and the accessors expose the raw values without conversion.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaCourse4Bean extends BaseFeedItemDataContent {
    private String courseId;
    private String courseCover;
    private String courseTitle;
    private String courseIntro;
    private String coursePopular;
    private String courseLastListenTime;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        // The bean argument is used only by the base parsing; the six fields below are set on this
        // instance whatever bean is.
        super.parseJson(bean, jsonObject);

        // With a null jsonObject the fields keep their prior values, which are null until parsed
        // or set.
        if (jsonObject != null) {
            courseId = jsonObject.optString("courseId") ;
            courseCover = jsonObject.optString("courseCover") ;
            courseTitle = jsonObject.optString("courseTitle") ;
            courseIntro = jsonObject.optString("courseIntro") ;
            coursePopular = jsonObject.optString("coursePopular") ;
            // courseLastListenTime keeps whatever text the JSON held, so a numeric timestamp
            // arrives as its decimal digits in a String.
            courseLastListenTime = jsonObject.optString("courseLastListenTime") ;
        }
        return this;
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

    public String getCourseLastListenTime() {
        return courseLastListenTime;
    }

    public String getCoursePopular() {
        return coursePopular;
    }

    public String getCourseTitle() {
        return courseTitle;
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

    public void setCourseLastListenTime(String courseLastListenTime) {
        this.courseLastListenTime = courseLastListenTime;
    }

    public void setCoursePopular(String coursePopular) {
        this.coursePopular = coursePopular;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
