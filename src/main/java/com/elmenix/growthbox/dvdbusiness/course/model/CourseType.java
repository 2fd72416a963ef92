/*
 * Course type codes held as strings, so callers compare them with equals.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

/**
 * 1：公开课
 * 2：付费课程
 * 3：秘密课程
 */
public class CourseType {
    public static final String TYPE_PUBLIC = "1";
    public static final String TYPE_PAY = "2";
    public static final String TYPE_SECRET = "3";
}
