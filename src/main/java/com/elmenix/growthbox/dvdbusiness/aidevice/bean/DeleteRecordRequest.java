/*
 * Request that names one tape by id. tapeId is stored as given and is null if never set.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class DeleteRecordRequest extends ApiRequest {
    private String tapeId;

    public String getTapeId() {
        return tapeId;
    }

    public void setTapeId(String tapeId) {
        this.tapeId = tapeId;
    }
}
