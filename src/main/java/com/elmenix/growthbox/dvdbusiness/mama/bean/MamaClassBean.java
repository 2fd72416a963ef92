/*
 * Response envelope whose data field holds the course payload, MamaClassDataBean, next to whatever
 * BaseResponse carries.
 */
package com.elmenix.growthbox.dvdbusiness.mama.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * @类描述 妈妈界面课程ApiResponse
 */

public class MamaClassBean extends BaseResponse {
    private MamaClassDataBean data;

    public MamaClassDataBean getData() {
        return data;
    }

    public void setData(MamaClassDataBean data) {
        this.data = data;
    }
}
