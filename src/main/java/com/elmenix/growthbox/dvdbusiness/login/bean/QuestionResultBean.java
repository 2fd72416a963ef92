/*
 * Response type that adds a QuestionResultData payload, held in the data field, to what
 * BaseResponse carries.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class QuestionResultBean extends BaseResponse {

    private QuestionResultData data;

    public QuestionResultData getData() {
        return data;
    }

    public void setData(QuestionResultData data) {
        this.data = data;
    }
}
