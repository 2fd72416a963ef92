/*
 * Builds a new ScheduleApi service for every call and passes all arguments as a request parameter
 * map. The timetable and its history share the same three paging parameters through pageParams.
 * The returned calls are not executed here; the caller enqueues them.
 */
package com.elmenix.growthbox.dvdbusiness.schedule;

import com.elmenix.growthbox.dvdbusiness.schedule.api.ScheduleApi;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.ScheduleParams;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the feed requests of the timetable screens; each call is returned unexecuted for FeedView.
 */
public class ScheduleRequests {

    /**
     * The timetable page: pageIndex from 1, year and date "0" for the newest.
     */
    public static Call<ResponseBody> createScheduleCall(String pageIndex, String year, String date) {
        return HttpServiceFactory.create(ScheduleApi.class).getIndexContent(pageParams(pageIndex, year, date));
    }

    /**
     * Uses the same pageIndex, year and date keys as the timetable page, but sends them to the
     * history endpoint.
     */
    public static Call<ResponseBody> getScheduleHistory(String pageIndex, String year, String date) {
        return HttpServiceFactory.create(ScheduleApi.class).getHistory(pageParams(pageIndex, year, date));
    }

    /**
     * The course of one album in the timetable.
     */
    public static Call<ResponseBody> getScheduleDetail(ScheduleParams scheduleParams) {
        // Both ids are copied from the params object as they are; a null id goes into the HashMap
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("albumId", scheduleParams.getAlbumId());
        params.put("scheduleId", scheduleParams.getScheduleId());
        return HttpServiceFactory.create(ScheduleApi.class).getDetail(params);
    }

    /**
     * Both paged calls use these keys, so changing a key here changes both requests.
     */
    private static Map<String, String> pageParams(String pageIndex, String year, String date) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("year", year);
        params.put("date", date);
        return params;
    }
}
