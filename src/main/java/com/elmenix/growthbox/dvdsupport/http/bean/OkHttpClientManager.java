package com.elmenix.growthbox.dvdsupport.http.bean;

import a.x;

import com.elmenix.growthbox.dvdbusiness.http.SignInterceptor;
import com.elmenix.growthbox.dvdsupport.http.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public class OkHttpClientManager {

    /**
     * Public and static, so any caller can replace the shared client.
     */
    public static x sClient;

    public static void initClient()
    {
        // If building the client throws, the error is only printed and sClient stays null, so
        // getOkHttp can return null.
        try {
            sClient = new x.a_2()
                    .a(new SignInterceptor())
                    .a(new HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level2.BODY))
                    .a(50L, TimeUnit.SECONDS)
                    .c(50L, TimeUnit.SECONDS)
                    .b(50L, TimeUnit.SECONDS).a();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the client on first use without locking; callers may get null if building failed.
     */
    public static x getOkHttp() {
        if (sClient == null) {
            initClient();
        }
        return sClient;
    }
}
