/*
 * Response for the box status wrapping one BoxBaseStatusData. Its data stays null until setData is
 * called.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * 盒子状态base
 */

public class BoxBaseStatus extends BaseResponse {
    private BoxBaseStatusData data;

    public BoxBaseStatusData getData() {
        return data;
    }

    public void setData(BoxBaseStatusData data) {
        this.data = data;
    }


}
