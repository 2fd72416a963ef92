/*
 * String holder for one course's details: album and course ids plus cover, listen info, intro and
 * title. Unlike MamaClassRequest, it has a public default constructor and void setters, so it is
 * filled field by field rather than in a chain.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * @类描述 妈妈界面课程详情请求类
 */
public class MamaDetailRequest extends ApiRequest {
    private String albumId; // 专辑id
    /**
     * Cover, listen info and title are stored as given; no format is checked.
     */
    private String scheduleCover;
    private String scheduleId;  // 课程id
    private String listenInfo;
    private String scheduleIntro; // 课程描述
    private String scheduleTitle;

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

    /**
     * Setters only assign; null is accepted and kept.
     */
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
