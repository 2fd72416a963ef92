/*
 * Response holding a list of BoxListenListAlbumData entries. BoxAlbumListBean uses it as its data.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

public class BoxListenListAlbumBean extends BaseResponse {
    /**
     * Package-private, unlike the private fields of most classes here, so classes in this package
     * can read or replace it directly.
     */
    List<BoxListenListAlbumData> dataList;

    public List<BoxListenListAlbumData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BoxListenListAlbumData> dataList) {
        this.dataList = dataList;
    }
}
