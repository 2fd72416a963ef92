/*
 * Holds the single form field of content/serialize/indexData: upTime, kept as a string and passed
 * through without any parsing.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Form fields of content/serialize/indexData.
 */
public class BabySerialIndexRequest extends ApiRequest {

    private String upTime;

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
}
