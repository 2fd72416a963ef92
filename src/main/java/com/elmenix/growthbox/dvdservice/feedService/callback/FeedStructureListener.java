/*
 * Callbacks for loading a feed, one each for a network result, a cached result and a failure. Each
 * is also given the FeedView involved, so one listener can tell several views apart.
 */
package com.elmenix.growthbox.dvdservice.feedService.callback;

import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public interface FeedStructureListener {

    /**
     * 获取Feed数据成功
     */
    void structureRequestSuccess(FeedView feedView, BaseFeedData feedData);

    /**
     * 加载缓存成功
     */
    void structureCacheSuccess(FeedView feedView, BaseFeedData feedData);

    /**
     * 加载失败
     */
    void structureFail(FeedView feedView, BaseResponse response);
}
