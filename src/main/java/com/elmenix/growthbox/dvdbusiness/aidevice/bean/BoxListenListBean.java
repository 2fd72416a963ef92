/*
 * Response wrapper for the listen-list page. Its data field is package-private rather than
 * private.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class BoxListenListBean extends BaseResponse {
    BoxListenListData data;

    public BoxListenListData getData() {
        return data;
    }

    public void setData(BoxListenListData data) {
        this.data = data;
    }
}
