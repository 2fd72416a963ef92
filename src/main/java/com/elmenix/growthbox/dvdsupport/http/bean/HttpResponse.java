/*
 * Result callback: success gets the parsed reply, fail gets a BaseResponse describing the failure.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

public interface HttpResponse<T>
{
    void success(T t);

    void fail(BaseResponse response);
}
