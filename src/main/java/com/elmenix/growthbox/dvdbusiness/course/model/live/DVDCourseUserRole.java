/*
 * Records a user's role in a live course: avatar, guest name, role and teacher ID, all strings. No
 * value is checked or defaulted, so each stays null until set, and role is free text with no fixed
 * set of values here.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.io.Serializable;

public class DVDCourseUserRole implements Serializable
{
    private String avatar;
    private String guest_name;
    private String role;
    private String teacher_id;

    public String getAvatar() {
        return avatar;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public String getRole() {
        return role;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
}
