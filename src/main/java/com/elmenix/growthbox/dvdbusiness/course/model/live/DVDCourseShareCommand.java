/*
 * Holds the command content run by the room's share row; it is serializable so it can travel in a
 * Bundle or Intent.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;

/**
 * Command run by the share row of the room.
 */
public class DVDCourseShareCommand implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
