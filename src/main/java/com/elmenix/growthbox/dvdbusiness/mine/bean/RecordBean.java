/*
 * Adds the record list payload to the status fields of BaseResponse, with both a setter and a
 * getter.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * Reply envelope for the record list; the payload sits under "data".
 */
public class RecordBean extends BaseResponse {
    private RecordData data;

    public RecordData getData() {
        return data;
    }

    public void setData(RecordData data) {
        this.data = data;
    }
}
