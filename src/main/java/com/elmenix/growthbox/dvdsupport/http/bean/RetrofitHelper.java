/*
 * Wraps one Retrofit call so its result reaches one of two callbacks. Build it with create, chain
 * setOnSuccess and setOnFail, then call execute. execute fills in no-op callbacks for any not set
 * and checks connectivity. When offline it reports the failure at once and never sends the call;
 * otherwise it enqueues the call. A null body or a response whose isSuccess is false goes to the
 * fail callback, a successful one goes to the success callback, and a transport error becomes a
 * fail with code -1.
 */
package com.elmenix.growthbox.dvdsupport.http.bean;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

public class RetrofitHelper<T extends BaseResponse> {

    private Context mContext;
    private String mCacheTag = "";
    private Call mCall;
    private OnFailCallBack onFailCallBack;
    private OnSuccessCallBack onSuccessCallBack;

    private RetrofitHelper() {
    }

    /**
     * The constructor is private, so this is the only way to get a helper; T only fixes the body
     * type the enqueued callback expects.
     */
    public static <T extends BaseResponse> RetrofitHelper create(Context context, Call apiCall) {
        RetrofitHelper<T> helper = new RetrofitHelper<>();
        helper.mContext = context;
        helper.mCall = apiCall;
        return helper;
    }


    public void execute() {

        // The defaults let the response handlers call both callbacks without null checks; the
        // handlers read these fields when the response arrives, so a callback set after execute
        // but before then is the one used.
        if (null == onSuccessCallBack) {
            onSuccessCallBack = new OnSuccessCallBack() {
                @Override
                public boolean onSuccess(BaseResponse data) {
                    return false;
                }
            };
        }
        if (null == onFailCallBack) {
            onFailCallBack = new OnFailCallBack() {
                @Override
                public void onFail(BaseResponse response, boolean isException, boolean localNetworkError) {

                }
            };
        }
        // Offline: the fail callback runs on the caller's thread with localNetworkError true and
        // isException false, and the call is left unsent.
        if (!NetworkUtil2.isNetworkConnected(mContext)) {
            BaseResponse response = new BaseResponse();
            response.setMsg(ResourceUtil.getString(R.string.network_error));
            onFailCallBack.onFail(response, false, true);
        } else {
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {

                    // A request without a body, such as a GET, leaves this null.
                    String url = call.request().body() == null ? null : call.request().body().toString();

                    T object = response.body();

                    // Retrofit leaves the body null for a non-2xx status or an empty body, so
                    // those cases arrive here as a fail whose json is the request body's text and
                    // whose message is empty.
                    if (object == null) {

                        BaseResponse exception = new BaseResponse();

                        exception.setJson(url);

                        exception.setMsg("");

                        onFailCallBack.onFail(exception, false, false);
                    } else {

                        boolean isSuccess = object.isSuccess();
                        if (!isSuccess) {
                            onFailCallBack.onFail(object, false, false);
                        } else {
                            onSuccessCallBack.onSuccess(object);
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {

                    BaseResponse exception = new BaseResponse();
                    // Code -1 and isException true let a fail handler tell a transport error, such
                    // as a timeout or refused connection, apart from a server reply.
                    exception.setCode(-1);
                    exception.setMsg(t.toString());
                    onFailCallBack.onFail(exception, true, false);
                }
            });
        }
    }

    public RetrofitHelper setOnFail(OnFailCallBack onFailCallBack) {
        this.onFailCallBack = onFailCallBack;
        return this;
    }

    public RetrofitHelper setOnSuccess(OnSuccessCallBack onSuccessCallBack) {
        this.onSuccessCallBack = onSuccessCallBack;
        return this;
    }

    public interface OnFailCallBack {
        void onFail(BaseResponse response, boolean isException, boolean localNetworkError);
    }

    public interface OnSuccessCallBack {
        /**
         * execute ignores the returned boolean.
         */
        boolean onSuccess(BaseResponse baseResponse);
    }
}
