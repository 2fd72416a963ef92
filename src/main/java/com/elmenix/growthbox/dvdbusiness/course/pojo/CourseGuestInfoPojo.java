/*
 * Serializable holder for a course guest's id, head image, intro text and name, exposed through
 * plain getters and setters with no validation. Because it is Serializable it can be put into a
 * Bundle or Intent extra, and each field stays null until its setter is called.
 */
package com.elmenix.growthbox.dvdbusiness.course.pojo;

import java.io.Serializable;

public class CourseGuestInfoPojo implements Serializable {
    private String guestId;
    private String headImage;
    private String intro;
    private String name;

    public String getGuestId() {
        return guestId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }
}
