package com.elmenix.growthbox.dvdsupport.http.bean;

public interface RetrofitUploadInterface<T> {

    /**
     * 响应成功的方法
     *
     * @param object 返回的实体类
     */
    void onSuccess(T object);


    void onFail(BaseResponse errorResponse);

    /**
     * @param currentBytesCount 当前上传的总量
     * @param totalBytesCount   上传文件的总量
     */
    void onProgress(long currentBytesCount, long totalBytesCount);
}
