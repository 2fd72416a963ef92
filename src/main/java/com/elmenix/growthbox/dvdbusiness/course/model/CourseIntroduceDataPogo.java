/*
 * Flat, parcelable copy of a course introduction that can be placed in an Intent or Bundle.
 * convertFrom builds it from CourseIntroduceData by copying five top-level fields and seven
 * CourseInfo fields. writeToParcel and the Parcel constructor then write and read all twelve
 * strings in one fixed order. CREATOR lets the platform rebuild instances from that stream.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseIntroduceDataPogo implements Parcelable {
    private String webUrl;

    private String userRole;

    private String userTicket;

    private String teacherRoomId;

    private String type;

    private String title;

    private String startTimestamp;

    private String endTimestamp;

    private String income;

    private String delete;

    private String fromEc;

    private String detail;

    /**
     * Must read the fields in exactly the order writeToParcel writes them; Parcel values carry no
     * names, so a swapped pair would silently land in the wrong fields.
     */
    protected CourseIntroduceDataPogo(Parcel in) {
        webUrl = in.readString();
        userRole = in.readString();
        userTicket = in.readString();
        teacherRoomId = in.readString();
        type = in.readString();
        title = in.readString();
        startTimestamp = in.readString();
        endTimestamp = in.readString();
        income = in.readString();
        delete = in.readString();
        fromEc = in.readString();
        detail = in.readString();
    }

    /**
     * Returns null when either the input or its course is null. Otherwise, an input with webUrl
     * set and a course titled "Intro" yields an object whose getWebUrl and getTitle return those
     * same values, with delete taken from the outer object.
     */
    public static CourseIntroduceDataPogo convertFrom(CourseIntroduceData courseIntroduceData) {
        if (null != courseIntroduceData && null != courseIntroduceData.getCourse()) {
            // Uses the public no-argument constructor, leaving every field null until its setter
            // runs.
            CourseIntroduceDataPogo courseIntroduceDataPogo = new CourseIntroduceDataPogo();
            courseIntroduceDataPogo.setWebUrl(courseIntroduceData.getWebUrl());
            courseIntroduceDataPogo.setUserRole(courseIntroduceData.getUserRole());
            courseIntroduceDataPogo.setUserTicket(courseIntroduceData.getUserTicket());
            courseIntroduceDataPogo.setDelete(courseIntroduceData.getDelete());
            courseIntroduceDataPogo.setFromEc(courseIntroduceData.getFromEc());
            // Read only after the null check above, so courseInfo is non-null here.
            CourseInfo courseInfo = courseIntroduceData.getCourse();
            courseIntroduceDataPogo.setTeacherRoomId(courseInfo.getTeacherRoomId());
            courseIntroduceDataPogo.setType(courseInfo.getType());
            courseIntroduceDataPogo.setTitle(courseInfo.getTitle());
            courseIntroduceDataPogo.setStartTimestamp(courseInfo.getStartTimestamp());
            courseIntroduceDataPogo.setEndTimestamp(courseInfo.getEndTimestamp());
            courseIntroduceDataPogo.setIncome(courseInfo.getIncome());
            courseIntroduceDataPogo.setDetail(courseInfo.getDetail());
            return courseIntroduceDataPogo;
        }
        return null;
    }

    /**
     * Needed by convertFrom; the Parcel constructor is protected and serves CREATOR.
     */
    public CourseIntroduceDataPogo() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webUrl);
        dest.writeString(userRole);
        dest.writeString(userTicket);
        dest.writeString(teacherRoomId);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(startTimestamp);
        dest.writeString(endTimestamp);
        dest.writeString(income);
        dest.writeString(delete);
        dest.writeString(fromEc);
        dest.writeString(detail);
    }

    /**
     * Android reads Parcelable objects back through this static field named CREATOR; without it,
     * unparcelling fails.
     */
    public static final Creator<CourseIntroduceDataPogo> CREATOR = new Creator<CourseIntroduceDataPogo>() {
        @Override
        public CourseIntroduceDataPogo createFromParcel(Parcel in) {
            return new CourseIntroduceDataPogo(in);
        }

        @Override
        public CourseIntroduceDataPogo[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new CourseIntroduceDataPogo[size];
        }
    };

    public String getDelete() {
        return this.delete;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getEndTimestamp() {
        return this.endTimestamp;
    }

    public String getFromEc() {
        return this.fromEc;
    }

    public String getIncome() {
        return this.income;
    }

    public String getStartTimestamp() {
        return this.startTimestamp;
    }

    public String getTeacherRoomId() {
        return this.teacherRoomId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserRole() {
        return this.userRole;
    }

    public String getUserTicket() {
        return this.userTicket;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setFromEc(String fromEc) {
        this.fromEc = fromEc;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTeacherRoomId(String teacherRoomId) {
        this.teacherRoomId = teacherRoomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
