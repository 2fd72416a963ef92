/*
 * Builds unexecuted Retrofit calls for the mama screen. Each static method flattens a request bean
 * into a string map with ObjectParamMapper and passes it to a MamaApi proxy from
 * HttpServiceFactory, leaving the caller to run the returned Call.
 */
package com.elmenix.growthbox.dvdbusiness.mama;

import retrofit2.Call;

import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassRequest;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaIndexRequest;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * @类描述 妈妈界面网络请求API调用类
 */

public class MamaApiCalls {

    public static Call createFeedCall(String pageIndex) {
        MamaIndexRequest request = new MamaIndexRequest();
        request.setPageIndex(pageIndex);

        // If reflection fails, the error is only printed and the map stays null, and that null is
        // still handed to the API method.
        Map<String, String> paramMap = null;
        try {
            paramMap = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return HttpServiceFactory.create(MamaApi.class).getIndexContent(paramMap);
    }

    /**
     * 加载妈妈界面课程推荐
     */
    public static Call loadClasses(MamaClassRequest request) {

        Map<String, String> paramMap = null;
        try {
            paramMap = ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Posts the caller-built filters to content/mama/getCourseList.
        return HttpServiceFactory.create(MamaApi.class).getCourseList(paramMap);
    }
}
