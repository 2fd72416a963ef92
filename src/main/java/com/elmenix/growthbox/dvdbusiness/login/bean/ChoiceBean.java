/*
 * Response type that adds a ChoiceData payload, held in the data field, to what BaseResponse
 * carries.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class ChoiceBean extends BaseResponse {

    private ChoiceData data;

    public ChoiceData getData() {
        return data;
    }

    public void setData(ChoiceData data) {
        this.data = data;
    }
}
