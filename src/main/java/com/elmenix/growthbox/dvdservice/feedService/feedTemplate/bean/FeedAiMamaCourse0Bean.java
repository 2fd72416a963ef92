/*
 * Carries one course card's data for the feed. After the base item parsing, parseJson copies six
 * string values (id, cover, title, intro, category and its colour) from the same JSON object onto
 * this instance and returns it. The getters and setters only read and replace those fields, and
 * nothing here checks or converts the values.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class FeedAiMamaCourse0Bean extends BaseFeedItemDataContent {
    private String courseId;
    private String courseCover;
    private String courseTitle;
    private String courseIntro;
    private String category;
    private String categoryColor;

    /**
     * Fields are written on this instance, not on the bean argument, which only goes to the base
     * parsing. A null jsonObject skips them, so they keep earlier values, which are null on a new
     * instance.
     */
    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent bean, JSONObject jsonObject) {
        super.parseJson(bean, jsonObject);

        if (jsonObject != null) {
            // Keys missing from the JSON become empty strings through optString, never null.
            courseId = jsonObject.optString("courseId");
            courseCover = jsonObject.optString("courseCover");
            courseTitle = jsonObject.optString("courseTitle");
            courseIntro = jsonObject.optString("courseIntro");
            category = jsonObject.optString("category");
            categoryColor = jsonObject.optString("categoryColor");
        }

        return this;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryColor() {
        return categoryColor;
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

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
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

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
}
