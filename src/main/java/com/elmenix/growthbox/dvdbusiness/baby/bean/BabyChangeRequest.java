/*
 * A single typeId string naming the module to replace. It is stored unchecked and stays null until
 * setTypeId is called.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/baby/changeContent.
 */
public class BabyChangeRequest extends ApiRequest {

    private String typeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
