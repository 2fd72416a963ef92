/*
 * OkHttp interceptor that adds common parameters to GET and POST requests and, for POST, a digest
 * signature. intercept fills a map with device token, format, osv, session key, a timestamp in
 * seconds and screen size, then dispatches on the method. signPost merges in the form fields, adds
 * "sign", and rebuilds the form body and headers. signGet merges in the query parameters and
 * rebuilds the URL from the map plus a JSON copy of it. Relative URLs are prefixed with the API
 * base URL from GlobalConfig, and other methods pass through unchanged.
 */
package com.elmenix.growthbox.dvdbusiness.http;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import android.os.Build;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 服务器  API签名工具
 */
public class SignInterceptor implements Interceptor
{

    /**
     * Parameter names for the common fields that intercept and signPost put into the request map.
     */
    private final String tsKey = "ts";
    private final String whKey = "wh";
    private final String signKey = "sign";
    private final String deviceTokenKey = "device_token";
    private final String formatKey = "format";
    private final String osvKey = "osv";



    private AccountManager mAccountManager;
    /**
     * Read once at construction; index 0 is width and index 1 is height, as used for the headers
     * and the "wh" value.
     */
    private int[] screenSize;
    private final String appUserAgent;

    public SignInterceptor() {
        // For example, version name "1.2" on SDK 28 gives "app_android_1.2_28", sent as the osv
        // parameter.
        appUserAgent = "app_android_" + AppConfig.getInstance().getAppVersionName() + "_" + Build.VERSION.SDK_INT;
        screenSize = AppConfig.getInstance().getScreenSize();
    }

    /**
     * Returns "" for a null body, and "did not work" if writing to the buffer throws IOException.
     */
    private static String readBody(RequestBody body) {
        String stmp = "did not work";
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                stmp = buffer.readUtf8();
            } else {
                stmp = "";
            }
        } catch (IOException e) {
        }
        return stmp;
    }

    /**
     * Values are URL-encoded but keys are not. The last "&" is deleted; the map from intercept
     * always has at least six entries, so there is one to delete.
     */
    private static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8")).append("&");
        }
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }


    private Request signPost(HashMap<String, String> requestApiParamsMap, Request request) {

        RequestBody requestBody = request.body();
        // The body is cast to FormBody, and values are decoded so FormBody.Builder can encode them
        // once again. Form fields whose names match a common key overwrite the common value.
        for(int i=0;i<((FormBody)requestBody).size();i++) {
            requestApiParamsMap.put(((FormBody)requestBody).encodedName(i), URLDecoder.decode(((FormBody)requestBody).encodedValue(i)));
        }

        // The digest is taken before "sign" is added, so the signature never covers itself.
        String sign = sign(requestApiParamsMap);

        requestApiParamsMap.put(signKey, sign);

        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestApiParamsMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }


        // Any URL string starting with "http" counts as absolute; anything else gets the
        // configured base URL in front.
        String url = request.url().toString().startsWith("http") ? request.url().toString() : GlobalConfig.getInstance().getApiBaseUrl() + request.url().toString();

        // User-Agent is set to the channel value from AppConfig, not to the GlobalConfig
        // user-agent strings.
        Request newRequest = request.newBuilder().header("User-Agent", AppConfig.getInstance().getAppChannel())
                .header("screenWidth", String.valueOf(screenSize[0]))
                .header("screenHeight", String.valueOf(screenSize[1]))
                .header("from",AppUtil.getChannelName())
                .header("accept", "image/webp")
                .url(url).build();
        FormBody formBody = builder.build();
        Request.Builder requestBuilder = newRequest.newBuilder();
        // The rebuilt form is serialized to text and posted again with an explicit UTF-8 form
        // content type.
        String bodyString = readBody(formBody);
        requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), bodyString));
        return requestBuilder.build();
    }

    private Request signGet(HashMap<String, String> requestApiParamsMap, Request request) {
        HttpUrl url = request.url();

        //获取到请求所有参数
        for (String item : url.queryParameterNames()) {
            // Query parameters with a common key's name replace the common value.
            requestApiParamsMap.put(item, url.queryParameter(item));
        }

        // The JSON snapshot is taken after merging, so it holds exactly the entries written into
        // the query.
        String paramsJson = new Gson().toJson(requestApiParamsMap);

        //获取请求基本url
        String strUrl = url.toString();
        // index > 0 also leaves a string starting with "?" whole.
        int index  = strUrl.indexOf("?");
        if(index > 0){
            strUrl = strUrl.substring(0, index);
        }

        String fixedUrl = strUrl.startsWith("http") ? strUrl : GlobalConfig.getInstance().getApiBaseUrl() + strUrl;
        try {
            // For example, a map {format=json, ts=100} gives
            // base?format=json&ts=100={"format":"json","ts":"100"} (HashMap order may differ),
            // with the JSON appended unencoded.
            strUrl = fixedUrl + "?"+ buildQuery(requestApiParamsMap) + "=" + paramsJson;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request.newBuilder().url(strUrl).build();
    }


    private String sign(Map<String, String> requestMap) {

        // The comparator is plain String order, so keys sort ascending.
        TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<String>() {

            public int compareKeys(String key1, String key2) {
                return key1.compareTo(key2);
            }

            @Override
            public int compare(String key1, String key2) {
                return compareKeys(key1, key2);
            }
        });
        treeMap.putAll(requestMap);

        StringBuilder builder = new StringBuilder();
        // Pairs are joined with no separator, and entries with null values are skipped. For
        // example, {ts=100, format=json} hashes "format=jsonts=100".
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            if (entry.getValue() != null) {
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return HashUtil.digest(builder);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Looked up on each request, so the current session key is used; a null or empty key is
        // sent as "".
        mAccountManager = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext());
        String session = mAccountManager.getUserModel().getSessionKey();

        HashMap<String, String> requestApiParamsMap = new HashMap<String, String>();
        Request oldRequest = chain.request();
        String callMethod = oldRequest.method();
        String screenWidthHeight = screenSize[0] + "_" + screenSize[1];

        requestApiParamsMap.put(deviceTokenKey, AppConfig.getInstance().getDeviceId());
        requestApiParamsMap.put(formatKey, "json");
        requestApiParamsMap.put(osvKey, appUserAgent);
        requestApiParamsMap.put("sess_key", session == null || session.isEmpty() ? "" : session);
        // Seconds since the epoch, as a decimal string.
        requestApiParamsMap.put(tsKey, "" + (System.currentTimeMillis() / 1000));
        requestApiParamsMap.put(whKey, screenWidthHeight);

        Request newRequest = null;
        switch (callMethod) {
            case "GET":
                newRequest = signGet(requestApiParamsMap, oldRequest);
                break;
            case "POST":
                newRequest = signPost(requestApiParamsMap, oldRequest);

                break;
        }


        // Methods other than GET and POST leave newRequest null and go through unchanged.
        return  newRequest == null ? chain.proceed(oldRequest) : chain.proceed(newRequest);
    }


}
