/*
 * Pairs an image ID with its URI. It is used as the element type of CourseInfoEditCourse's image
 * list; both values start null and are not validated.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.edit;

public class CourseDescImgUri {
    private String imgId;
    private String imgUri;

    public String getImgId() {
        return imgId;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }
}
