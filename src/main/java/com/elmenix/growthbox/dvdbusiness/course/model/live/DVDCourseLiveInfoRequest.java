/*
 * Describes a live-course message request as string fields: course ID, direction, time, data
 * version and room type. data_version starts at "0" and the rest stay null until set. The public
 * static codes offer fixed values, but nothing in the class checks a field against them.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class DVDCourseLiveInfoRequest extends ApiRequest
{

    private String courseId;
    private String direction;
    private String time;
    private String data_version = "0";
    private String roomType;

    public static String OLD_MESSAGE = "0";
    public static String NEW_MESSAGE = "1";

    /**
     * These room codes reuse "0" and "1" from the message codes above, so a bare value does not
     * show which group it came from.
     */
    public static String COMMENT_ROOM_MESSAGE = "0";
    public static String LIVE_ROOM_MESSAGE = "1";

    public static String TIME_FIRST_VOICE_MESSAGE = "0";
    public static String TIME_FIRST_MESSAGE = "-1";
    public static String TIME_NEW_MESSAGE = "1";

    public String getCourseId() {
        return courseId;
    }

    public String getData_version() {
        return data_version;
    }

    public String getDirection() {
        return direction;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getTime() {
        return time;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
