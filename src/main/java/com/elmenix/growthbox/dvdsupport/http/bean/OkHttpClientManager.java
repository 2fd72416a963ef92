/*
 * Holds one shared OkHttpClient, built on first getOkHttp call. SignInterceptor is added before
 * the logging interceptor, so it runs first on each request. Timeouts are 50 seconds.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.OkHttpClient;

import com.elmenix.growthbox.dvdbusiness.http.SignInterceptor;
import com.elmenix.growthbox.dvdsupport.http.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public class OkHttpClientManager {

    public static OkHttpClient sClient;

    public static void initClient()
    {
        try {
            sClient = new OkHttpClient.Builder()
                    .addInterceptor(new SignInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level2.BODY))
                    .connectTimeout(50L, TimeUnit.SECONDS)
                    .writeTimeout(50L, TimeUnit.SECONDS)
                    .readTimeout(50L, TimeUnit.SECONDS).build();

        } catch (Exception e) {
            // If building throws, sClient stays null; getOkHttp then returns null and tries to
            // build again on its next call.
            e.printStackTrace();
        }

    }

    public static OkHttpClient getOkHttp() {
        if (sClient == null) {
            initClient();
        }
        return sClient;
    }
}
