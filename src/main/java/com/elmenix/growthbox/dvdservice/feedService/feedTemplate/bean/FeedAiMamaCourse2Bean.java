/*
 * A reduced course card holding only id, cover and title. parseJson runs the base parsing, then
 * copies those three strings from the same JSON object onto this instance and returns it.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaCourse2Bean extends BaseFeedItemDataContent {
    private String courseId;
    private String courseCover;
    private String courseTitle;

    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        // Skipped for a null object, which leaves the fields as before. Any missing key becomes an
        // empty string rather than null.
        if (jsonObject != null) {
            courseId = jsonObject.optString("courseId");
            courseCover = jsonObject.optString("courseCover");
            courseTitle = jsonObject.optString("courseTitle");
        }

        // Returns this instance, not the bean argument that was passed to the base.
        return this;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getCourseId() {
        return courseId;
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

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
