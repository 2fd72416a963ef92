/*
 * Base Retrofit callback that splits replies by HTTP status. A 2xx reply goes to onSuccess, any
 * other to onError, and onFailure is left to subclasses. FileRequestBody calls onProgress while
 * the request body is written.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {

    //用于进度，文件上传使用
    public abstract void onProgress(long contentLength, long bytesWritten);


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onError(call, response);
        }
    }

    /**
     * 执行成功返回数据
     */
    public abstract void onSuccess(Call<T> call, Response<T> response);

    /**
     * 执行失败返回原始响应数据
     */
    public abstract void onError(Call<T> call, Response<T> response);
}
