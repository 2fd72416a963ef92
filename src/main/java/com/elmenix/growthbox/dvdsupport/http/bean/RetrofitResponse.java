/*
 * Callback contract for one request: success gets the parsed entity, fail gets the error response.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

public interface RetrofitResponse<T> {

    /**
     * 响应成功的方法
     *
     * @param object 返回的实体类
     */
    void success(T object);


    void fail(BaseResponse errorResponse);
}
