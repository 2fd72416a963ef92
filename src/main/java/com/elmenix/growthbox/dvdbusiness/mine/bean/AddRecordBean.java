/*
 * Response wrapper that adds an AddRecordData payload under "data" to the fields inherited from
 * BaseResponse.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class AddRecordBean extends BaseResponse {
    private AddRecordData data;

    public AddRecordData getData() {
        return data;
    }

    public void setData(AddRecordData data) {
        this.data = data;
    }
}
