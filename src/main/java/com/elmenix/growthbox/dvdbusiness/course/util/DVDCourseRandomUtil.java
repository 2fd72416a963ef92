/*
 * Makes message ids from random UUIDs, each a 36-character hyphenated string.
 */
package com.elmenix.growthbox.dvdbusiness.course.util;

import java.util.UUID;

public class DVDCourseRandomUtil {

    /**
     * A new random id for a message.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
