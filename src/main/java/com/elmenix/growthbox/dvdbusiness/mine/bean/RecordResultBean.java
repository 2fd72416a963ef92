/*
 * Response wrapper for the recording upload: the inherited BaseResponse fields plus a
 * RecordResultData payload, which is null until set.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 *   调用云端接口，上传录音文件
 */
public class RecordResultBean extends BaseResponse {
    private RecordResultData data ;

    public RecordResultData getData() {
        return data;
    }

    public void setData(RecordResultData data) {
        this.data = data;
    }
}
