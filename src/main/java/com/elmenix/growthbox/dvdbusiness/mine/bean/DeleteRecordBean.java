/*
 * Response wrapper that adds a DeleteRecordData payload under "data" to the fields inherited from
 * BaseResponse.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class DeleteRecordBean extends BaseResponse {
    private DeleteRecordData data;

    public DeleteRecordData getData() {
        return data;
    }

    public void setData(DeleteRecordData data) {
        this.data = data;
    }
}
