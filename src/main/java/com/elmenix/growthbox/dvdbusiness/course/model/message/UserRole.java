/*
 * String role codes, compared as text: "1" for admin and "3" for member.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public interface UserRole {
    /**
     *管理员
     */
    String ADMIN = "1";
    /**
     *学生
     */
    String MEMBER = "3";

}
