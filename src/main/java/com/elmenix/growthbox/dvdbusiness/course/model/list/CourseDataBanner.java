/*
 * Wraps a list of CourseBannerListData entries under dataList; the list stays null until set.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

import java.util.List;

public class CourseDataBanner {
    private List<CourseBannerListData> dataList;

    public List<CourseBannerListData> getDataList() {
        return dataList;
    }

    /**
     * Stores the given reference directly, without copying it.
     */
    public void setDataList(List<CourseBannerListData> data) {
        dataList = data;
    }
}
