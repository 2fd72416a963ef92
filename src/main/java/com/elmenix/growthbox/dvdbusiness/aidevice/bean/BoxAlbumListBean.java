/*
 * Response wrapper whose data is a BoxListenListAlbumBean, which is itself a BaseResponse holding
 * the album list.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class BoxAlbumListBean extends BaseResponse {

    private BoxListenListAlbumBean data;

    public BoxListenListAlbumBean getData() {
        return data;
    }

    public void setData(BoxListenListAlbumBean data) {
        this.data = data;
    }
}
