/*
 * Holds one course entry of a history feed item as plain strings. parseJson first hands the JSON
 * object to the base class's parseJson, then copies nine keys into the fields of the same names,
 * and the getters and setters expose them afterwards. Nothing is checked or converted, so callers
 * see exactly the text the server sent, or an empty string for an absent key.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

import org.json.JSONObject;

public class AiHistoryCourseRecordBean extends BaseFeedItemDataContent {


    /**
     * Each field starts out null and changes only through parseJson or its setter, so a getter
     * called before parsing returns null, not an empty string.
     */
    private String lineType;
    private String courseId;
    private String courseTitle;
    private String courseName;
    private String courseCover;
    private String courseIntro;
    private String announcerId;
    private String announcerIcon;
    private String announcerName;


    @Override
    public BaseFeedItemDataContent parseJson(BaseFeedItemDataContent data, JSONObject jsonObject) {
        // The base class gets the same object before any key here is read; data is only handed on
        // to that call, and the result is always this instance, never data.
        super.parseJson(data, jsonObject);
        // A null object leaves every field as it was, so parsing a used bean again with null does
        // not clear it.
        if (null != jsonObject) {
            lineType = jsonObject.optString("lineType");
            courseId = jsonObject.optString("courseId");
            courseTitle = jsonObject.optString("courseTitle");
            courseName = jsonObject.optString("courseName");
            courseCover = jsonObject.optString("courseCover");
            courseIntro = jsonObject.optString("courseIntro");
            announcerId = jsonObject.optString("announcerId");
            announcerIcon = jsonObject.optString("announcerIcon");
            announcerName = jsonObject.optString("announcerName");
        }

        return this;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public String getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(String announcerId) {
        this.announcerId = announcerId;
    }

    public String getAnnouncerIcon() {
        return announcerIcon;
    }

    public void setAnnouncerIcon(String announcerIcon) {
        this.announcerIcon = announcerIcon;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }
}
