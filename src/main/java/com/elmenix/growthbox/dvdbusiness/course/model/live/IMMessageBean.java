package com.elmenix.growthbox.dvdbusiness.course.model.live;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Wraps IM message data in a response. isCache is a separate boolean kept beside the payload,
 * false by default until setCache changes it.
 */
public class IMMessageBean extends BaseResponse
{

    private boolean isCache;
    private IMMessageBeanData data;

    public IMMessageBeanData getData() {
        return data;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setData(IMMessageBeanData data) {
        this.data = data;
    }
}
