/*
 * Holds the editable fields of a course: title, description, teacher description, an image URL and
 * a list of ID/URI image pairs. Every field is a plain reference with no defaults or checks, so a
 * field stays null until its setter is called.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.edit;

import java.util.List;

public class CourseInfoEditCourse {
    /**
     * courseDescImgUri : List<CourseDescImgUri>
     * desc : String
     * imgUrl : String
     * teacherDesc : String
     * title : String
     */

    private List<CourseDescImgUri> courseDescImgUri;
    private String desc;
    private String imgUrl;
    private String teacherDesc;
    private String title;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller also change this
     * object.
     */
    public List<CourseDescImgUri> getCourseDescImgUri() {
        return courseDescImgUri;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show through this object.
     */
    public void setCourseDescImgUri(List<CourseDescImgUri> courseDescImgUri) {
        this.courseDescImgUri = courseDescImgUri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
