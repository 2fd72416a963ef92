/*
 * Pairs an allowPay flag with a teacher description, both held as strings.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

public class CourseInfoTeacherDesc {
    /**
     * allowPay : String
     * teacherDesc : String
     */

    String allowPay;
    String teacherDesc;

    public String getAllowPay() {
        return allowPay;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setAllowPay(String allowPay) {
        this.allowPay = allowPay;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

}
