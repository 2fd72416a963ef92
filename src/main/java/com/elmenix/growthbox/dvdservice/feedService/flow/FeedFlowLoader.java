/*
 * Runs one feed request and can serve a cached copy first: load stores the context and listener,
 * optionally reads cached JSON through FeedPreferences for onCacheSuccess, then calls requestFeed.
 * requestFeed fails at once when offline, otherwise enqueues the call and passes the FeedParser
 * result to onRequestSuccess, or the response to onFail. This class only reads the cache and never
 * writes it.
 */
package com.elmenix.growthbox.dvdservice.feedService.flow;

import okhttp3.ResponseBody;

import android.content.Context;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedDataListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * Feed流请求封装
 */

public class FeedFlowLoader {

    /**
     * Both are set together by setCacheKey; an empty key makes load fall back to the request URL.
     */
    private boolean useCache = false;
    private String cacheKey = "";
    private FeedDataListener callback;
    private Context context;

    /**
     * When caching is on, cached data is delivered to onCacheSuccess before the network request
     * starts, so the listener can be called twice: once from cache, once from the response.
     */
    public void load(Context context, Call callCard, FeedDataListener callback) {
        // The anonymous response handler reads callback when the response arrives, so calling load
        // again on the same loader also redirects any response still pending to the new listener.
        this.callback = callback;
        this.context = context;

        if (this.useCache) {
            if (TextUtils.isEmpty(this.cacheKey)) {
                // The full URL, query string included, is the key, so requests that differ only in
                // one parameter get separate cache entries.
                String cacheKey = callCard.request().url().toString();
                this.loadFromCache(context, cacheKey);
            } else {
                this.loadFromCache(context, this.cacheKey);
            }
        }
        this.requestFeed(callCard);
    }


    /**
     * 加载缓存数据
     *
     * @param context  上下文
     * @param cacheKey 缓存key
     */
    private void loadFromCache(Context context, String cacheKey) {
        String json = FeedPreferences.getCachedString(context, cacheKey, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // Gson maps the stored text straight onto BaseFeedData, while the network path
                // uses FeedParser, so a cached entry must be in the shape Gson expects.
                BaseFeedData cachedData = new Gson().fromJson(json, BaseFeedData.class);
                if (cachedData != null) {
                    callback.onCacheSuccess(cachedData);
                }
            } catch (Exception e) {
                // A cache entry that fails to parse is only printed; the network request still
                // follows.
                e.printStackTrace();
            }
        }
    }

    public <T extends BaseResponse> void requestFeed(Call<ResponseBody> callCard) {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            BaseResponse yd = new BaseResponse();
            yd.setMsg("网络连接出错，请检查网络");
            callback.onFail(yd);
            return;
        }

        //启动请求
        HttpRetrofitUtil.enqueueWithClass(callCard, BaseFeedData.class, new HttpResponse<T>() {
            @Override
            public void success(T response) {
                handleResponse(response);
            }

            @Override
            public void fail(BaseResponse response) {
                if (callback != null) {
                    callback.onFail(response);
                }
            }

            public void handleResponse(BaseResponse response) {
                FeedFlowData feedFlowData = null;
                // An empty body skips parsing, so it ends in onFail just like a body the parser
                // rejects.
                if (!TextUtils.isEmpty(response.getJson())) {
                    feedFlowData = FeedParser.parseFeedFlow(response.getJson());
                }
                if (callback != null) {
                    if (feedFlowData != null) {
                        callback.onRequestSuccess(feedFlowData.getData());

                    } else {
                        callback.onFail(response);
                    }
                }
            }


        });

    }


    public void setCacheKey(String cacheKey, boolean useCache) {
        this.cacheKey = cacheKey;
        this.useCache = useCache;
    }


}
