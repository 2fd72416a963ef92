/*
 * Creates a Retrofit service proxy for the given API interface on every call, using the current
 * base URL from GlobalConfig, a Gson converter and the shared OkHttp client; the static baseUrl
 * keeps the last value read.
 */
package com.elmenix.growthbox.dvdsupport.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdsupport.http.bean.OkHttpClientManager;

/**
 * desc ：Service 的工厂
 */

public class HttpServiceFactory {

    public static  String baseUrl;

    public static <T> T create(Class<T> api) {
        baseUrl = GlobalConfig.getInstance().getApiBaseUrl();
        Retrofit retrofit;
        synchronized (HttpServiceFactory.class) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(OkHttpClientManager.getOkHttp());
            retrofit = builder.build();
        }
        return retrofit.create(api);
    }
}
