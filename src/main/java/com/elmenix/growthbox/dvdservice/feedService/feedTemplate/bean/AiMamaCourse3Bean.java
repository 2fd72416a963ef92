/*
 * Carries a course id and an image URL; it declares no parseJson, so this class reads neither
 * value from JSON itself.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;

public class AiMamaCourse3Bean extends BaseFeedItemDataContent {


    private String courseId;
    private String imageUrl;


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    /**
     * Overrides the inherited accessor, so image URL reads and writes made through the base type
     * use this field.
     */
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
