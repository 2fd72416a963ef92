/*
 * Holds one serializable line of the share ranking, read only through getContent.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;

/**
 * One line of the share ranking.
 */
public class DVDCourseLiveBaseInfoShareTop implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
