/*
 * Downloads files into a local directory and uploads files as multipart forms with OkHttp,
 * reporting through the three callback interfaces at the end. downloadFile names the local file
 * after a hash of its URL and reuses it if present; otherwise it streams the body to disk on an
 * OkHttp worker thread. uploadFile adds session, device, time and format fields, signs them with
 * RetrofitCommon.signParams, and wraps the form in ProgressRequestBody so UploadCallback hears
 * byte progress. Upload results are posted to the main thread through the shared Handler, and both
 * operations derive per-call clients from one shared OkHttpClient.
 */
package com.elmenix.growthbox.dvdsupport.http.file;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitCommon;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttpFileManager {

    /**
     * Upload results are posted here so they run on the UI thread; download callbacks are not
     * posted and run on OkHttp's worker thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clients made from this one with newBuilder share its connection pool and dispatcher, so
     * per-call timeout changes cost no new pools.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static void downloadFile(String location, String targetPath, final DownloadCallback callback) {
        // The same URL always maps to the same file name, so a second download of it is served
        // from disk; that cache hit calls onSuccess synchronously on the caller's thread.
        String fileName = HashUtil.hash(location);
        final File file = new File(targetPath, fileName);
        if (file.exists()) {
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
        } else {
            Request request = new Request.Builder()
                    .url(location)
                    .build();
            // The read timeout is raised to 50 seconds from OkHttp's default of 10 for large
            // bodies; other settings come from the shared client.
            final OkHttpClient tempClient = httpClient.newBuilder()
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            Call call = tempClient.newCall(request);

            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection-level failure: no file was opened, so nothing needs cleaning up.
                    Log.e("SimpleHttpFileManager", "", e);
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    long current = 0;

                    try {
                        // An error status is reported as an error and nothing is written to the file.
                        if (!response.isSuccessful()) {
                            response.close();
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        response.body().contentLength();

                        is = response.body().byteStream();

                        // The file is opened only after a 2xx status and is truncated if it
                        // already exists.
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            // current only feeds this log line; no progress is reported to the
                            // callback.
                            Log.d("SimpleHttpFileManager", "current------>" + current);

                        }
                        fos.flush();
                        if (callback != null) {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        Log.e("SimpleHttpFileManager", e.toString());
                        // A partial file is deleted so a later call does not find it and report it
                        // as a complete cached download.
                        file.delete();
                        if (callback != null) {
                            callback.onError();
                        }
                    } finally {
                        // Streams are closed after the callback has already run; an error while
                        // closing is only logged and does not change the result already reported.
                        try {
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                            Log.e("SimpleHttpFileManager", e.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * bizType -1 selects the RequestCallback reply path, any other value the UploadCallback path;
     * field names the file part and defaults to logFile.
     */
    public static void uploadFile(String url, HashMap<String, String> paramsMap,
                                  File uploadFile, final int bizType, String field,
                                  final RequestCallback requestCallback,
                                  final UploadCallback uploadCallback) {

        try {
            final String urlStr;
            // A prefix check of "http" also matches https, so only paths without a scheme are
            // joined to the upload host.
            if (url.startsWith("http")) {
                urlStr = url;
            } else {
                urlStr = GlobalConfig.getInstance().getUploadHost() + url;
            }

            // A caller's non-null map is changed in place: it gains the session, device, time,
            // format, optional biz and sign entries.
            if (paramsMap == null) {
                paramsMap = new HashMap<>();
            }

            paramsMap.put(RetrofitCommon.SESSION_KEY, AccountManager.getAccountManager(GrowthApplication.getApp().getApplicationContext()).getUserModel().getSessionKey());
            paramsMap.put(RetrofitCommon.deviceToken, AppConfig.getInstance().getDeviceId());
            // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
            paramsMap.put(RetrofitCommon.ts, String.valueOf(System.currentTimeMillis() / 1000));
            paramsMap.put(RetrofitCommon.format, "json");
            if (bizType != -1) {
                paramsMap.put("biz", String.valueOf(bizType));
            }
            // The signature is computed before sign itself is added, so it covers every other
            // field, biz included, and never itself.
            String sign = RetrofitCommon.signParams(paramsMap);
            paramsMap.put(RetrofitCommon.sign, sign);

            MultipartBody.Builder bodyBuild = new MultipartBody.Builder();
            bodyBuild.setType(MultipartBody.FORM);
            // Every map entry becomes a text part; a null value throws from toString and lands in
            // the outer catch.
            for (String key : paramsMap.keySet()) {
                bodyBuild.addFormDataPart(key, paramsMap.get(key).toString());
            }
            if (field == null) {
                field = "logFile";
            }
            // No media type is given for the file part; the file's bytes are read only when the
            // body is written.
            bodyBuild.addFormDataPart(field, uploadFile.getName(), RequestBody.create(null, uploadFile));
            final MultipartBody requestBody = bodyBuild.build();

            final ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, uploadCallback);

            // This client has no interceptors, so the User-Agent header is set directly on the
            // request.
            Request request = new Request.Builder()
                    .header("User-Agent", AppConfig.getInstance().getAppChannel())
                    .url(urlStr)
                    .post(progressRequestBody)
                    .build();

            OkHttpClient tempClient = httpClient.newBuilder()
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            Call call = tempClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // 回调切换到主线程执行
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For bizType -1 the body is read and discarded; success depends only
                            // on the HTTP status.
                            if (bizType == -1) {
                                if (response.isSuccessful()) {
                                    try {
                                        response.body().string();
                                    } catch (IOException e) {
                                        Log.e("SimpleHttpFileManager", "", e);
                                    }
                                    if (requestCallback != null) {
                                        requestCallback.onSuccess();
                                    }
                                } else {
                                    if (requestCallback != null) {
                                        requestCallback.onFailure();
                                    }
                                }
                            } else {
                                if (response.isSuccessful()) {
                                    if (uploadCallback != null) {
                                        String jsonData = null;
                                        try {
                                            jsonData = response.body().string();
                                        } catch (IOException e) {
                                            Log.e("SimpleHttpFileManager", "", e);
                                            uploadCallback.onError();
                                            return;
                                        }
                                        Log.e("SimpleHttpFileManager", "json data " + jsonData);
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonData);
                                            // A missing code defaults to -1 and counts as an
                                            // error; with code 0, a missing data object throws
                                            // JSONException and so also ends in onError, while a
                                            // missing url yields an empty string.
                                            int code = jsonObject.optInt("code", -1);
                                            if (code == 0) {
                                                JSONObject dataJSON = jsonObject.getJSONObject("data");
                                                String url = dataJSON.optString("url");
                                                uploadCallback.onSuccess(url, jsonData);
                                            } else {
                                                uploadCallback.onError();
                                            }
                                        } catch (JSONException e) {
                                            Log.e("SimpleHttpFileManager", "", e);
                                            uploadCallback.onError();
                                        }
                                    }
                                } else {
                                    if (uploadCallback != null) {
                                        uploadCallback.onError();
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("SimpleHttpFileManager", "", e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Transport failures go to uploadCallback only for bizType 4; every
                            // other value, -1 included, goes to requestCallback, so for example
                            // bizType 1 hears replies on uploadCallback but failures on
                            // requestCallback.
                            if (bizType == 4) {
                                if (uploadCallback != null) {
                                    uploadCallback.onError();
                                }
                            } else {
                                if (requestCallback != null) {
                                    requestCallback.onFailure();
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as a null map value, are reported
            // on the caller's thread and only to uploadCallback.
            Log.e("SimpleHttpFileManager", "", e);
            if (uploadCallback != null) {
                uploadCallback.onError();
            }
        }

    }

    /**
     * Request body that forwards type, length and content to the wrapped body while counting the
     * bytes written through it.
     */
    public static class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final UploadCallback callback;

        public ProgressRequestBody(RequestBody delegate, final UploadCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The wrapping sink is created on every write, so a retry that rewrites the body gets
            // a fresh sink and counter.
            BufferedSink progressSink = Okio.buffer(wrapSink(sink));
            delegate.writeTo(progressSink);
            progressSink.flush();
        }

        /**
         * total is fetched on the first write; a 10000-byte body written as 8192 then 1808 bytes
         * reports (8192, 10000, false) then (10000, 10000, true). If the length is unknown (-1),
         * done is never true.
         */
        private Sink wrapSink(Sink sink) {
            return new ForwardingSink(sink) {
                long current = 0L;
                long total = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (total == 0) {
                        total = contentLength();
                    }
                    current += byteCount;

                    if (callback != null) {
                        // Progress is reported on the thread writing the request, not on the main
                        // thread.
                        callback.onProgress(current, total, current == total);
                    }
                }
            };
        }
    }

    /**
     * Results of an upload; onSuccess gets the url from the reply's data object and the full reply
     * text.
     */
    public interface UploadCallback {
        void onSuccess(String url, String jsonData);

        void onError();

        void onProgress(long current, long total, boolean done);
    }

    /**
     * onSuccess receives the absolute path of the downloaded or already cached file.
     */
    public interface DownloadCallback {
        void onSuccess(String file);

        void onError();
    }

    /**
     * Used by uploads with bizType -1, and for transport failures of any bizType other than 4.
     */
    public interface RequestCallback {
        void onSuccess();

        void onFailure();
    }
}
