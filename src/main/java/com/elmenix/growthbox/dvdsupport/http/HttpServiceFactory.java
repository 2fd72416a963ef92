package com.elmenix.growthbox.dvdsupport.http;

import c.m;

import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdsupport.http.bean.OkHttpClientManager;

/**
 * desc ：Service 的工厂
 */

public class HttpServiceFactory {

    public static  String baseUrl;

    public static <T> T create(Class<T> api) {
        baseUrl = GlobalConfig.getInstance().getApiBaseUrl();
        m retrofit;
        synchronized (HttpServiceFactory.class) {
            m.a_2 builder = new m.a_2();
            builder.a(baseUrl).a(c.a.a.a_2.a()).a(OkHttpClientManager.getOkHttp());
            retrofit = builder.a();
        }
        return retrofit.a(api);
    }
}
