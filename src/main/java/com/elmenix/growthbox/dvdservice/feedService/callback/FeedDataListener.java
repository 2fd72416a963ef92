package com.elmenix.growthbox.dvdservice.feedService.callback;

import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * 数据加载
 */
public interface FeedDataListener {

    /**
     * 获取Feed数据成功
     */
    void onRequestSuccess(BaseFeedData feedData);

    /**
     * 加载缓存成功
     */
    void onCacheSuccess(BaseFeedData feedData);

    /**
     * 加载失败
     */
    void onFail(BaseResponse response);
    
}
