/*
 * Request type that adds a choiceStatus string to the fields ApiRequest carries; the value is
 * stored as set, unchecked.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class QuestionResultRequest extends ApiRequest {

    private String choiceStatus;

    public String getChoiceStatus() {
        return choiceStatus;
    }

    public void setChoiceStatus(String choiceStatus) {
        this.choiceStatus = choiceStatus;
    }
}
