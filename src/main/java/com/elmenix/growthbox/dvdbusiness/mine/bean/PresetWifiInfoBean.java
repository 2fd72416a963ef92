/*
 * Response wrapper that pairs the inherited BaseResponse fields with a single PresetWifiBean as
 * its data, which is null until set.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class PresetWifiInfoBean extends  BaseResponse {
    private PresetWifiBean data;

    public PresetWifiBean getData() {
        return data;
    }

    public void setData(PresetWifiBean data) {
        this.data = data;
    }
}
