/*
 * Two helpers that enqueue a Retrofit call and route the outcome to one success or fail callback.
 * Both first check the network and fail at once without sending if there is none.
 * enqueueWithContext expects Retrofit to have already converted the body into a BaseResponse
 * subtype. enqueueWithClass reads the raw body and parses it with Gson into the given class.
 * Either way, a parsed reply goes to success only when isSuccess() holds.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import okhttp3.ResponseBody;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.google.gson.Gson;

public class HttpRetrofitUtil {


    private static final String TAG = "HttpRetrofitUtil";

    public static <T extends BaseResponse> void enqueueWithContext(Context con, Call<T> call,
                                                                   final RetrofitResponse retrofitResponse) {

        // This runs on the caller's thread before anything is sent. code is left at 0, so this
        // failure object's isSuccess() is true; the fail route, not the code, is what marks the
        // failure.
        if (!NetworkUtil2.isNetworkAvailable(con)) {
            BaseResponse response = new BaseResponse();
            response.setMsg("网络连接失败");
            retrofitResponse.fail(response);
            return;
        }

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response)
            {

                // Retrofit gives a null body for non-2xx replies, so HTTP errors land here, with
                // the Response's text as the message.
                BaseResponse baseResponse = response.body();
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

            @Override
            public void onFailure(Call<T> call, Throwable t)
            {
                // Reached for transport errors, timeouts and converter exceptions; all of them are
                // reported with code -1 and the same fixed message.
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("请求失败");
                retrofitResponse.fail(response);
            }
        });
    }


    /**
     * retrofitResponse is a raw HttpResponse, so success receives the parsed object without a type
     * check.
     */
    public static <T extends BaseResponse> void enqueueWithClass(Call<ResponseBody> call, final Class<T> tClass, final HttpResponse retrofitResponse)
    {
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            BaseResponse response = new BaseResponse();
            response.setMsg("网络连接失败");
            retrofitResponse.fail(response);
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res)
            {
                try {
                    String str1;
                    // res.body() is null on non-2xx replies. The resulting exception goes to the
                    // catch, so HTTP errors are reported as "数据解析失败" with code 0.
                    str1 = new String(res.body().bytes());
                    if (TextUtils.isEmpty(str1)) {
                        BaseResponse response = new BaseResponse();
                        response.setCode(-1);
                        response.setMsg("请求失败");
                        retrofitResponse.fail(response);
                        return;
                    }
                    // Malformed JSON also throws into the catch. A parsed reply goes to success or
                    // fail by its own code.
                    BaseResponse responseObj = new Gson().fromJson(str1, tClass);
                    responseObj.setJson(str1);
                    if (responseObj.isSuccess()) {
                        retrofitResponse.success(responseObj);
                    } else {
                        retrofitResponse.fail(responseObj);
                    }

                } catch (Exception e) {
                    call.request().url();
                    e.printStackTrace();
                    BaseResponse response = new BaseResponse();
                    response.setMsg("数据解析失败");
                    retrofitResponse.fail(response);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                BaseResponse response = new BaseResponse();
                response.setCode(-1);
                response.setMsg("请求失败");
                retrofitResponse.fail(response);
            }
        });

    }

}
