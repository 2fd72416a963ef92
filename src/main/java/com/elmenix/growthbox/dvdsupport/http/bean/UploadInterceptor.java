/*
 * OkHttp interceptor that copies each outgoing request, sets headers for the app channel, screen
 * width and height, channel name and webp accept, then passes the copy down the chain. header()
 * replaces any earlier value under the same name rather than adding a second one. The screen
 * values come from RetrofitCommon.ints, so that array must hold at least two entries before the
 * first request.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;

import java.io.IOException;

public class UploadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // 添加新的请求头
        Request.Builder builder = oldRequest.newBuilder()
                .header("User-Agent", AppConfig.getInstance().getAppChannel())
                .header("screenWidth", String.valueOf(RetrofitCommon.ints[0]))
                .header("screenHeight", String.valueOf(RetrofitCommon.ints[1]))
                .header("from", AppUtil.getChannelName())
                .header("accept", "image/webp");

        Request newRequest = builder
                .build();
        return chain.proceed(newRequest);
    }
}
