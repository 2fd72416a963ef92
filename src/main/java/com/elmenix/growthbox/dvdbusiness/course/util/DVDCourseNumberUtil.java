/*
 * Converts text to an int leniently, never throwing on bad input.
 */
package com.elmenix.growthbox.dvdbusiness.course.util;

public class DVDCourseNumberUtil {

    /**
     * The int value of a decimal string; 0 when it is empty or not a number.
     */
    public static int getIntByString(String number) {
        if (number == null) {
            return 0;
        }
        try {
            // Trim lets " 12 " parse as 12; a value beyond the int range also falls back to 0.
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
