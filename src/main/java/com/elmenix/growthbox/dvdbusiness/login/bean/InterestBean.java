/*
 * Response type that adds an InterestData payload, held in the data field, to what BaseResponse
 * carries.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class InterestBean extends BaseResponse {

    private InterestData data;

    public InterestData getData() {
        return data;
    }

    public void setData(InterestData data) {
        this.data = data;
    }
}
