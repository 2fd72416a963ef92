package com.elmenix.growthbox.dvdsupport.http.bean;

import c.b_2;
import c.d;
import c.l;

/**
 * Splits a finished call into onSuccess or onError by whether the HTTP response succeeded, and
 * adds progress for uploads.
 */
public abstract class RetrofitCallback<T> implements d<T> {

    //用于进度，文件上传使用
    public abstract void onProgress(long contentLength, long bytesWritten);


    @Override
    public void a(b_2<T> call, l<T> response) {
        // Only a successful HTTP status reaches onSuccess; any other status goes to onError with
        // the raw response.
        if (response.d()) {
            onSuccess(call, response);
        } else {
            onError(call, response);
        }
    }

    /**
     * 执行成功返回数据
     */
    public abstract void onSuccess(b_2<T> call, l<T> response);

    /**
     * 执行失败返回原始响应数据
     */
    public abstract void onError(b_2<T> call, l<T> response);
}
