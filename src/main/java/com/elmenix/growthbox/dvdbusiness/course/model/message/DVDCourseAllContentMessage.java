/*
 * Holds only the extra string, unparsed, so callers must parse it to read its JSON fields.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

/**
 * Content of a message envelope (DVDCourseAllMessage.content); extra is the raw extra JSON string.
 */
public class DVDCourseAllContentMessage {

    private String extra;

    public String getExtra() {
        return extra;
    }
}
