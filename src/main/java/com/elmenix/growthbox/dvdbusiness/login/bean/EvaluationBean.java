/*
 * Response type that adds an EvaluationData payload, held in the data field, to what BaseResponse
 * carries.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class EvaluationBean extends BaseResponse {

    private EvaluationData data;

    public EvaluationData getData() {
        return data;
    }

    public void setData(EvaluationData data) {
        this.data = data;
    }

}
