/*
 * OkHttp interceptor with an adjustable level and a logger, but intercept passes each request
 * straight on. Neither the logger nor the level is read there, so no level, including BODY as set
 * in OkHttpClientManager, produces output.
 */
package com.elmenix.growthbox.dvdsupport.http.logging;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.elmenix.growthbox.dvdsupport.util.log.ErrorLogger;
import com.elmenix.growthbox.dvdsupport.util.log.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

public final class HttpLoggingInterceptor implements Interceptor
{
    public enum Level2
    {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;

    /**
     * volatile, so a level set from one thread is seen by calls on another.
     */
    private volatile Level2 level = Level2.NONE;

    public HttpLoggingInterceptor()
    {
        // The no-argument form uses ErrorLogger's shared instance as the logger.
        this(ErrorLogger.getInstance());
    }

    public HttpLoggingInterceptor(Logger logger)
    {
        this.logger = logger;
    }

    /**
     * @Title: setLevel
     * @Description: 设置输出等级
     */
    public HttpLoggingInterceptor setLevel(Level2 level)
    {
        // null is rejected; setLevel returns this so it can be chained in a builder call.
        if (level == null)
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    // 直接放行请求，不输出任何日志
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
