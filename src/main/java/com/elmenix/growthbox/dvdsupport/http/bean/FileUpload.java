/*
 * Uploads one file as the multipart part "uploadfile" through Retrofit services that are built on
 * first use over one shared OkHttpClient. Each upload wraps the file body in FileRequestBody, so
 * write progress reaches RetrofitCallback.onProgress and then the caller's
 * RetrofitUploadInterface. The reply text is parsed with Gson into the caller's class and ends in
 * onSuccess or onFail. Every failure becomes a BaseResponse with code -1 or the HTTP status. The
 * public form fields are built from getCommonMap and signed through RetrofitCommon.signParams; the
 * chat upload re-signs them with chatMsgTime added.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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
     * Read once when the class loads, so a later change to GlobalConfig's base URL does not reach
     * this field or the services built from it.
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
     * One client shared by both upload services; each static field is filled by its getter on
     * first use and then reused.
     */
    private static OkHttpClient okHttpClient;//okhttp请求框架
    private static UploadServer mUploadServer;
    private static WeiChatUploadServer weiChatUploadServer;


    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient != null) {
            return okHttpClient;
        }
        // UploadInterceptor runs on every upload request. The 50-second write timeout bounds each
        // write, so a stalled network fails the upload.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new UploadInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();

        return okHttpClient;
    }

    /**
     * 请求签名
     */
    public static String signParams(Map<String, String> params) {
        // The map must hold exactly the values sent in the form, otherwise the sign and the fields
        // disagree.
        return RetrofitCommon.signParams(params);
    }


    /**
     * 文件上传 音频/视频
     */
    public static <T extends BaseResponse> void uploadFile(File uploadFile, final RetrofitUploadInterface uploadInterface, final Class<T> responseClass)
    {

        // A null file is reported at once on the caller's thread with code -1, and nothing is
        // sent. Without a listener it returns silently.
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

        // The part is always typed video/mpeg whatever the file is. Its length is the file's
        // length, which is the total that onProgress reports.
        RequestBody requestFile = RequestBody.create(MediaType.parse(REQUEST_BODY_NAME), uploadFile);
        //上传文件的监听回调
        RetrofitCallback<ResponseBody> retrofitCallback = new RetrofitCallback<ResponseBody>() {

            @Override
            public void onProgress(long contentLength, long bytesWritten) {
                if (uploadInterface != null)
                    uploadInterface.onProgress(contentLength, bytesWritten);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (uploadInterface != null) {
                    BaseResponse response = new BaseResponse();
                    response.setCode(-1);
                    response.setMsg(t.getMessage());
                    uploadInterface.onFail(response);
                }
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> res) {
                String str1;
                try {
                    // Reads the whole body into memory and decodes it with the platform default
                    // charset. Any exception here or in Gson goes to the catch and is sent to
                    // onFail with its message.
                    str1 = new String(res.body().bytes());
                    // An empty body is treated as a failure with code -1, not handed to Gson.
                    if (TextUtils.isEmpty(str1)) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg("请求失败");
                        if (uploadInterface != null)
                            uploadInterface.onFail(response);
                        return;
                    }
                    // The parsed code is not checked here, unlike in
                    // HttpRetrofitUtil.enqueueWithClass: a server-side error still arrives at
                    // onSuccess, so the listener must test isSuccess itself.
                    BaseResponse response = new Gson().fromJson(str1, responseClass);
                    // Keeps the raw text on the object for fields that responseClass does not map.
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
            public void onError(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (uploadInterface != null) {
                    BaseResponse baseResponse = new BaseResponse();
                    // onError handles non-2xx replies. For example, a 500 gives code 500 and a
                    // message starting "code=500/message=", followed by the reason and headers.
                    baseResponse.setCode(response.code());
                    baseResponse.setMsg("code=" + response.code() + "/message=" + response.message()
                            + "/headers" + response.headers());
                    uploadInterface.onFail(baseResponse);
                }
            }
        };
        //通过装饰者设置回调
        FileRequestBody<ResponseBody> fileRequestBody = new FileRequestBody<>(requestFile, retrofitCallback);
        //MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData(PART_NAME, uploadFile.getName(), fileRequestBody);

        // The public fields, including ts and sign, are built at enqueue time.
        uploadServer.uploadTape(getPublicParams(), part)
                .enqueue(retrofitCallback);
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
        // Same flow as uploadFile, but on the chat service, which needs chatMsgTime inside the
        // signed fields.
        WeiChatUploadServer uploadServer = getWeiChatUploadServer();

        RequestBody requestFile = RequestBody.create(MediaType.parse(REQUEST_BODY_NAME), uploadFile);
        //上传文件的监听回调
        RetrofitCallback<ResponseBody> retrofitCallback = new RetrofitCallback<ResponseBody>() {

            @Override
            public void onProgress(long contentLength, long bytesWritten) {
                if (uploadInterface != null)
                    uploadInterface.onProgress(contentLength, bytesWritten);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (uploadInterface != null) {
                    BaseResponse response = new BaseResponse();
                    response.setCode(-1);
                    response.setMsg(t.getMessage());
                    uploadInterface.onFail(response);
                }
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> res) {
                String str1;
                try {
                    str1 = new String(res.body().bytes());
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
            public void onError(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (uploadInterface != null) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(response.code());
                    baseResponse.setMsg("code=" + response.code() + "/message=" + response.message()
                            + "/headers" + response.headers());
                    uploadInterface.onFail(baseResponse);
                }
            }
        };

        //通过装饰者设置回调
        FileRequestBody<ResponseBody> fileRequestBody = new FileRequestBody<>(requestFile, retrofitCallback);
        //MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData(PART_NAME, uploadFile.getName(), fileRequestBody);
        // The sign from getPublicParams is dropped because it did not cover chatMsgTime; the other
        // fields are copied over unchanged.
        Map<String, RequestBody> bodyMap = getPublicParams();

        Map<String, RequestBody> newMap = new HashMap<>();
        for (Map.Entry<String, RequestBody> entry : bodyMap.entrySet()) {
            if (!TextUtils.equals("sign", entry.getKey())) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        HashMap<String, String> map = getCommonMap();
        map.put("chatMsgTime", chatMsgTime);
        //请求签名获取
        String sign = signParams(map);
        newMap.put("chatMsgTime", RequestBody.create(MediaType.parse("chatMsgTime"), chatMsgTime));
        newMap.put("ts", RequestBody.create(MediaType.parse("ts"), map.get("ts")));
        newMap.put("sign", RequestBody.create(MediaType.parse("sign"), sign));
        uploadServer.uploadChat(newMap, part)
                .enqueue(retrofitCallback);
    }


    public static UploadServer getUploadServer() {
        if (mUploadServer != null) {
            return mUploadServer;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
        mUploadServer = retrofit.create(UploadServer.class);
        return mUploadServer;
    }

    /**
     * 公共参数获取
     */
    public static Map<String, RequestBody> getPublicParams() {

        // The session key is read from the account on each call; null or empty is sent as an empty
        // string.
        String session = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getSessionKey();
        // 添加公共参数   device_token,osv,wh,ts,format,sess_key
        String wh = RetrofitCommon.ints[0] + "_" + RetrofitCommon.ints[1];
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // MediaType.parse returns null for names without a slash, such as "deviceToken", so these
        // text parts carry no content type and are encoded as UTF-8.
        bodyMap.put("device_token", RequestBody.create(MediaType.parse("deviceToken"), AppConfig.getInstance().getDeviceId()));
        bodyMap.put("format", RequestBody.create(MediaType.parse("format"), "json"));
        bodyMap.put("osv", RequestBody.create(MediaType.parse("osv"), RetrofitCommon.versionInfo));
        bodyMap.put("sess_key", RequestBody.create(MediaType.parse("sess_key"), session == null || session.isEmpty() ? "" : session));
        HashMap<String, String> commonMap = getCommonMap();
        bodyMap.put("ts", RequestBody.create(MediaType.parse("ts"), commonMap.get("ts")));
        bodyMap.put("wh", RequestBody.create(MediaType.parse("wh"), wh));
        // The sign is built from the same getCommonMap result, so its ts matches the ts sent
        // just above.
        bodyMap.put("sign", RequestBody.create(MediaType.parse("sign"), signParams(commonMap)));
        // Keys sent: device_token, format, osv, sess_key, ts, wh and sign.
        return bodyMap;

    }

    /**
     * 获取微信端文件上传服务器
     */
    public static WeiChatUploadServer getWeiChatUploadServer() {

        // A separate service interface on the same base URL and shared client, cached the same way
        // as mUploadServer.
        if (weiChatUploadServer != null) {
            return weiChatUploadServer;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
        weiChatUploadServer = retrofit.create(WeiChatUploadServer.class);
        return weiChatUploadServer;
    }

    /**
     * String form of the public fields, without sign, used as the input to signParams; each call
     * builds a new map with the current ts.
     */
    public static HashMap<String, String> getCommonMap() {
        String session = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getSessionKey();

        HashMap<String, String> map = new HashMap<>();
        String wh = RetrofitCommon.ints[0] + "_" + RetrofitCommon.ints[1];
        map.put("device_token", AppConfig.getInstance().getDeviceId());
        map.put("format", "json");
        map.put("osv", RetrofitCommon.versionInfo);
        map.put("sess_key", session == null || session.isEmpty() ? "" : session);
        // Integer division drops the milliseconds, so 12345678 ms gives ts "12345".
        map.put("ts", String.valueOf((System.currentTimeMillis()) / MILLIS_TIME));
        map.put("wh", wh);

        return map;
    }
}
