/*
 * Two sign-up state codes, "0" and "1", held as strings.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

public class Ticket {
    public static final String NOT_SING_UP = "0";
    public static final String SINGED_UP = "1";
}
