/*
 * Declares the three Retrofit form POSTs used by QrBinder, each returning a QrCodeBean: a general
 * code scan, an NFC bind step and a book claim by ISBN.
 */
package com.elmenix.growthbox.dvdbusiness.qr;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.elmenix.growthbox.dvdbusiness.qr.bean.QrCodeBean;

import java.util.Map;

public interface QrApi {

    @FormUrlEncoded
    @POST("user/init/scan")
    Call<QrCodeBean> scanCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/init/bindingScan")
    Call<QrCodeBean> bindScan(@FieldMap Map<String, String> params);

    // 扫码领图书
    @FormUrlEncoded
    @POST("content/myBook/scanBook")
    Call<QrCodeBean> scanBook(@FieldMap Map<String, String> params);

}
