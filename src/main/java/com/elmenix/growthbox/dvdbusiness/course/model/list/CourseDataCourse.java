/*
 * Holds one page of CourseListData entries plus paging values. nextPageIndex and more are kept as
 * raw strings, so callers must interpret them.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.list;

import java.util.List;

public class CourseDataCourse {

    private String nextPageIndex;
    private String more;
    private List<CourseListData> dataList;

    public List<CourseListData> getDataList() {
        return dataList;
    }

    public String getMore() {
        return more;
    }

    public String getNextPageIndex() {
        return nextPageIndex;
    }

    /**
     * Stores the caller's list reference; the list may be null or empty.
     */
    public void setDataList(List<CourseListData> data) {
        dataList = data;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setNextPageIndex(String nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }
}
