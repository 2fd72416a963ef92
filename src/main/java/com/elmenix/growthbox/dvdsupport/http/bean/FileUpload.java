package com.elmenix.growthbox.dvdsupport.http.bean;

import a.ab;
import a.ad;
import a.v;
import a.w;
import a.x;

import android.text.TextUtils;

import c.b_2;
import c.l;
import c.m;

import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FileUpload {

    private static final String TAG = "FileUpload";
    /**
     * Read once when the class loads; a later change to the configured base URL does not reach the
     * cached Retrofit services.
     */
    private static String BASE_URL = GlobalConfig.getInstance().getApiBaseUrl();//默认上传地址
    /**
     * 超时时间
     */
    private static final int DEFAULT_TIMEOUT = 50;

    /**
     * RequestBody，文件流类型
     */
    private static final String REQUEST_BODY_NAME = "video/mpeg";
    /**
     * 上传文件的key
     */
    private static final String PART_NAME = "uploadfile";
    /**
     * 1000毫秒
     */
    private static final int MILLIS_TIME = 1000;
    /**
     * These clients and services are built lazily without locking, so two threads calling at first
     * use can each build one.
     */
    private static x okHttpClient;//okhttp请求框架
    private static UploadServer mUploadServer;
    private static WeiChatUploadServer weiChatUploadServer;


    public static x getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        // All three timeouts are 50 seconds, and every upload goes through UploadInterceptor.
        okHttpClient = new x.a_2().a(new UploadInterceptor())
                .a(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .c(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .b(DEFAULT_TIMEOUT, TimeUnit.SECONDS).a();

        return okHttpClient;
    }

    /**
     * 请求签名
     */
    public static String signParams(Map<String, String> params) {
        return RetrofitCommon.signParams(params);
    }


    /**
     * 文件上传 音频/视频
     */
    public static <T extends BaseResponse> void uploadFile(File uploadFile, final RetrofitUploadInterface uploadInterface, final Class<T> responseClass)
    {

        // A null file fails at once with code -1 and no request is sent; with no listener it
        // returns quietly.
        if (uploadFile == null) {
            if (uploadInterface != null) {
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("not RetrofitUploadInterface");
                uploadInterface.onFail(response);
            }
            return;
        }
        UploadServer uploadServer = getUploadServer();

        ab requestFile = ab.a(v.a(REQUEST_BODY_NAME), uploadFile);
        //上传文件的监听回调
        RetrofitCallback<ad> retrofitCallback = new RetrofitCallback<ad>() {

            @Override
            public void onProgress(long contentLength, long bytesWritten) {
                if (uploadInterface != null)
                    uploadInterface.onProgress(contentLength, bytesWritten);
            }

            @Override
            public void a(b_2<ad> call, Throwable t) {
                if (uploadInterface != null) {
                    BaseResponse response = new BaseResponse();
                    response.setCode(-1);
                    response.setMsg(t.getMessage());
                    uploadInterface.onFail(response);
                }
            }

            @Override
            public void onSuccess(b_2<ad> call, l<ad> res) {
                String str1;
                try {
                    // The body bytes are turned into a String with the platform default charset.
                    str1 = new String(res.e().e());
                    if (TextUtils.isEmpty(str1)) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg("请求失败");
                        if (uploadInterface != null)
                            uploadInterface.onFail(response);
                        return;
                    }
                    // Parsing uses the caller's class, and the raw text is kept with setJson so
                    // callers can read fields outside that class.
                    BaseResponse response = new Gson().fromJson(str1, responseClass);
                    response.setJson(str1);
                    if (uploadInterface != null)
                        uploadInterface.onSuccess(response);
                } catch (Exception e) {
                    if (uploadInterface != null) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg(e.getMessage());
                        uploadInterface.onFail(response);
                    }
                }
            }

            @Override
            public void onError(b_2<ad> call, l<ad> response) {
                if (uploadInterface != null) {
                    BaseResponse baseResponse = new BaseResponse();
                    // Server replies that are not successful carry the HTTP status as the code, so
                    // they never count as success.
                    baseResponse.setCode(response.a());
                    baseResponse.setMsg("code=" + response.a() + "/message=" + response.b()
                            + "/headers" + response.c());
                    uploadInterface.onFail(baseResponse);
                }
            }
        };
        //通过装饰者设置回调
        FileRequestBody<ad> fileRequestBody = new FileRequestBody<>(requestFile, retrofitCallback);
        //MultipartBody.Part
        w.b_2 part = w.b_2.a(PART_NAME, uploadFile.getName(), fileRequestBody);

        uploadServer.uploadTape(getPublicParams(), part)
                .a(retrofitCallback);
    }

    /**
     * 上传微信文件
     */
    public static <T extends BaseResponse> void uploadFileWithChatTime(File uploadFile, String chatMsgTime, final RetrofitUploadInterface uploadInterface, final Class<T> responseClass)
    {

        if (uploadFile == null) {
            if (uploadInterface != null) {
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("not RetrofitUploadInterface");
                uploadInterface.onFail(response);
            }
            return;
        }
        WeiChatUploadServer uploadServer = getWeiChatUploadServer();

        ab requestFile = ab.a(v.a(REQUEST_BODY_NAME), uploadFile);
        //上传文件的监听回调
        RetrofitCallback<ad> retrofitCallback = new RetrofitCallback<ad>() {

            @Override
            public void onProgress(long contentLength, long bytesWritten) {
                if (uploadInterface != null)
                    uploadInterface.onProgress(contentLength, bytesWritten);
            }

            @Override
            public void a(b_2<ad> call, Throwable t) {
                if (uploadInterface != null) {
                    BaseResponse response = new BaseResponse();
                    response.setCode(-1);
                    response.setMsg(t.getMessage());
                    uploadInterface.onFail(response);
                }
            }

            @Override
            public void onSuccess(b_2<ad> call, l<ad> res) {
                String str1;
                try {
                    str1 = new String(res.e().e());
                    if (TextUtils.isEmpty(str1)) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg("请求失败");
                        if (uploadInterface != null)
                            uploadInterface.onFail(response);
                        return;
                    }
                    BaseResponse response = new Gson().fromJson(str1, responseClass);
                    response.setJson(str1);
                    if (uploadInterface != null)
                        uploadInterface.onSuccess(response);
                } catch (Exception e) {
                    if (uploadInterface != null) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg(e.getMessage());
                        uploadInterface.onFail(response);
                    }
                }
            }

            @Override
            public void onError(b_2<ad> call, l<ad> response) {
                if (uploadInterface != null) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(response.a());
                    baseResponse.setMsg("code=" + response.a() + "/message=" + response.b()
                            + "/headers" + response.c());
                    uploadInterface.onFail(baseResponse);
                }
            }
        };

        //通过装饰者设置回调
        FileRequestBody<ad> fileRequestBody = new FileRequestBody<>(requestFile, retrofitCallback);
        //MultipartBody.Part
        w.b_2 part = w.b_2.a(PART_NAME, uploadFile.getName(), fileRequestBody);
        // The shared params already hold a sign built without chatMsgTime; it is dropped here and
        // a new sign is made over the fields plus chatMsgTime.
        Map<String, ab> bodyMap = getPublicParams();

        Map<String, ab> newMap = new HashMap<>();
        for (Map.Entry<String, ab> entry : bodyMap.entrySet()) {
            if (!TextUtils.equals("sign", entry.getKey())) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        HashMap<String, String> map = getCommonMap();
        // chatMsgTime must be in the signed map and in the body under the same name, or the sign
        // will not match the sent fields.
        map.put("chatMsgTime", chatMsgTime);
        //请求签名获取
        String sign = signParams(map);
        newMap.put("chatMsgTime", ab.a(v.a("chatMsgTime"), chatMsgTime));
        newMap.put("sign", ab.a(v.a("sign"), sign));
        uploadServer.uploadChat(newMap, part)
                .a(retrofitCallback);
    }


    public static UploadServer getUploadServer() {
        if (mUploadServer != null) {
            return mUploadServer;
        }
        m retrofit = new m.a_2()
                .a(BASE_URL)
                .a(c.a.a.a_2.a())
                .a(getOkHttpClient())
                .a();
        mUploadServer = retrofit.a(UploadServer.class);
        return mUploadServer;
    }

    /**
     * 公共参数获取
     */
    public static Map<String, ab> getPublicParams() {

        // The session key is read fresh on each call, so a login or logout shows in the next
        // request.
        String session = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getSessionKey();
        // 添加公共参数   device_token,osv,wh,ts,format,sess_key
        String wh = RetrofitCommon.ints[0] + "_" + RetrofitCommon.ints[1];
        Map<String, ab> bodyMap = new HashMap<>();
        bodyMap.put("device_token", ab.a(v.a("deviceToken"), AppConfig.getInstance().getDeviceId()));
        bodyMap.put("format", ab.a(v.a("format"), "json"));
        bodyMap.put("osv", ab.a(v.a("osv"), RetrofitCommon.versionInfo));
        // A null session key is sent as an empty string so the part is never null.
        bodyMap.put("sess_key", ab.a(v.a("sess_key"), session == null || session.isEmpty() ? "" : session));
        // The timestamp is in seconds, for example 1700000000123 ms gives "1700000000".
        bodyMap.put("ts", ab.a(v.a("ts"), String.valueOf((System.currentTimeMillis()) / MILLIS_TIME)));
        bodyMap.put("wh", ab.a(v.a("wh"), wh));
        // The sign is built from a second getCommonMap call, which reads the clock again, so its
        // ts can differ by a second from the ts sent just above.
        bodyMap.put("sign", ab.a(v.a("sign"), signParams(getCommonMap())));
        return bodyMap;

    }

    /**
     * 获取微信端文件上传服务器
     */
    public static WeiChatUploadServer getWeiChatUploadServer() {

        if (weiChatUploadServer != null) {
            return weiChatUploadServer;
        }
        m retrofit = new m.a_2()
                .a(BASE_URL)
                .a(c.a.a.a_2.a())
                .a(getOkHttpClient())
                .a();
        weiChatUploadServer = retrofit.a(WeiChatUploadServer.class);
        return weiChatUploadServer;
    }

    /**
     * Holds the same six fields as getPublicParams, as plain strings, for signing.
     */
    public static HashMap<String, String> getCommonMap() {
        String session = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getSessionKey();

        HashMap<String, String> map = new HashMap<>();
        String wh = RetrofitCommon.ints[0] + "_" + RetrofitCommon.ints[1];
        map.put("device_token", AppConfig.getInstance().getDeviceId());
        map.put("format", "json");
        map.put("osv", RetrofitCommon.versionInfo);
        map.put("sess_key", session == null || session.isEmpty() ? "" : session);
        map.put("ts", String.valueOf((System.currentTimeMillis()) / MILLIS_TIME));
        map.put("wh", wh);

        return map;
    }
}
