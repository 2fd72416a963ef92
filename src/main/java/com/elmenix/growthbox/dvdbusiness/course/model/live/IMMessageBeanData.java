/*
 * Holds one batch of IM messages with its bounds and counts: the entry list, max and min time,
 * page size, total and voice total.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

import java.util.List;

public class IMMessageBeanData
{

    /**
     * No default list is created, so an absent list is null, not empty.
     */
    private List<IMMessageContentList> dataList;
    /**
     * Times and counts are strings, so callers must parse them before comparing them or doing
     * arithmetic, and must expect null when a value is absent.
     */
    private String maxTime;
    private String minTime;
    private String pageSize;
    private String total;
    private String voiceTotal;

    public List<IMMessageContentList> getDataList() {
        return dataList;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public String getMinTime() {
        return minTime;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getTotal() {
        return total;
    }

    public String getVoiceTotal() {
        return voiceTotal;
    }

    public void setDataList(List<IMMessageContentList> dataList) {
        this.dataList = dataList;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVoiceTotal(String voiceTotal) {
        this.voiceTotal = voiceTotal;
    }
}
