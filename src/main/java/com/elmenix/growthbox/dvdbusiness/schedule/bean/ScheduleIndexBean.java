/*
 * BaseResponse subtype declaring the paging fields page index, more flag, title, year and date,
 * all as strings.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class ScheduleIndexBean extends BaseResponse{
    private String pageIndex;
    private String pageMore;
    private String pageTitle;
    private String year;
    private String date;
}
