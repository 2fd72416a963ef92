/*
 * Role codes are strings, so compare them with equals, not ==.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

/**
 * userRole	0：老师，1：嘉宾， 2：听众
 */
public class UserRole {
    public static final String ROLE_TEACHER = "0";
    public static final String ROLE_GUESTS = "1";
    public static final String ROLE_VIEWER = "2";
}
