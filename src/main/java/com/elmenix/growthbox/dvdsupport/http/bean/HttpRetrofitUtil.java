package com.elmenix.growthbox.dvdsupport.http.bean;

import a.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import c.b_2;
import c.d;
import c.l;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.google.gson.Gson;

public class HttpRetrofitUtil {


    private static final String TAG = "HttpRetrofitUtil";

    public static <T extends BaseResponse> void enqueueWithContext(Context con, b_2<T> call,
                                                                   final RetrofitResponse retrofitResponse) {

        // With no network the call is never sent and fail gets a message but code 0, which
        // isSuccess would still read as success.
        if (!NetworkUtil2.isNetworkAvailable(con)) {
            BaseResponse response = new BaseResponse();
            response.setMsg("网络连接失败");
            retrofitResponse.fail(response);
            return;
        }

        call.a(new d<T>() {
            @Override
            public void a(b_2<T> call, l<T> response)
            {

                // Only the parsed body is checked; a null body, as on a failed HTTP status, is
                // reported as a failure built from the response text.
                BaseResponse baseResponse = response.e();
                if (baseResponse == null)
                {
                    BaseResponse response1 = new BaseResponse();
                    response1.setMsg(response.toString());
                    retrofitResponse.fail(response1);
                } else {
                    Log.i(TAG, baseResponse.toString());
                    if (baseResponse.isSuccess())
                    {
                        retrofitResponse.success(baseResponse);
                    } else
                    {
                        retrofitResponse.fail(baseResponse);

                    }
                }
            }

            // Transport errors are reported as code -1 with a fixed message; the Throwable is
            // dropped.
            @Override
            public void a(b_2<T> call, Throwable t)
            {
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("请求失败");
                retrofitResponse.fail(response);
            }
        });
    }


    public static <T extends BaseResponse> void enqueueWithClass(b_2<ad> call, final Class<T> tClass, final HttpResponse retrofitResponse)
    {
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            BaseResponse response = new BaseResponse();
            response.setMsg("网络连接失败");
            retrofitResponse.fail(response);
            return;
        }
        call.a(new d<ad>() {
            @Override
            public void a(b_2<ad> call, l<ad> res)
            {
                try {
                    String str1;
                    // An empty body or a parse error both end in fail, so success is only given a
                    // parsed object.
                    str1 = new String(res.e().e());
                    if (TextUtils.isEmpty(str1)) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg("请求失败");
                        retrofitResponse.fail(response);
                        return;
                    }
                    BaseResponse responseObj = new Gson().fromJson(str1, tClass);
                    responseObj.setJson(str1);
                    retrofitResponse.success(responseObj);

                } catch (Exception e) {
                    // On a parse error the call's request object is read before the failure is
                    // reported.
                    call.d().a();
                    e.printStackTrace();
                    BaseResponse response = new BaseResponse();
                    response.setMsg("数据解析失败");
                    retrofitResponse.fail(response);

                }
            }

            @Override
            public void a(b_2<ad> call, Throwable t)
            {
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("请求失败");
                retrofitResponse.fail(response);
            }
        });

    }

}
