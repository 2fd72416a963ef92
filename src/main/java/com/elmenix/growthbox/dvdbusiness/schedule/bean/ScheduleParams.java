/*
 * Carries one course's identifiers and display text between screens as a Parcelable.
 * ScheduleDetailActivity reads it from the extra_params extra and matches EventBus events against
 * its albumId. All six fields are strings, written to and read from the parcel in one fixed order.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc: 课表参数
 */
public class ScheduleParams implements Parcelable {

    private String albumId;
    private String scheduleId;
    private String scheduleCover;
    private String scheduleTitle;
    private String scheduleIntro;
    private String listenInfo;

    public ScheduleParams(){

    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other shifts values into the wrong fields; for example, the album id would land in
     * scheduleId.
     */
    protected ScheduleParams(Parcel in) {
        albumId = in.readString();
        scheduleId = in.readString();
        scheduleCover = in.readString();
        scheduleTitle = in.readString();
        scheduleIntro = in.readString();
        listenInfo = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ScheduleParams> CREATOR = new Creator<ScheduleParams>() {
        @Override
        public ScheduleParams createFromParcel(Parcel source) {
            return new ScheduleParams(source);
        }

        @Override
        public ScheduleParams[] newArray(int size) {
            return new ScheduleParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null, and readString gives null back on the reading side.
        dest.writeString(albumId);
        dest.writeString(scheduleId);
        dest.writeString(scheduleCover);
        dest.writeString(scheduleTitle);
        dest.writeString(scheduleIntro);
        dest.writeString(listenInfo);
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getListenInfo() {
        return listenInfo;
    }

    public String getScheduleCover() {
        return scheduleCover;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getScheduleIntro() {
        return scheduleIntro;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setListenInfo(String listenInfo) {
        this.listenInfo = listenInfo;
    }

    public void setScheduleCover(String scheduleCover) {
        this.scheduleCover = scheduleCover;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleIntro(String scheduleIntro) {
        this.scheduleIntro = scheduleIntro;
    }

    public void setScheduleTitle(String scheduleTitle) {
        this.scheduleTitle = scheduleTitle;
    }
}
