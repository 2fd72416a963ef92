/*
 * Holds a single BaseResponse, set in the constructor and read back through getmBaseResponse, as
 * the payload of a first-page data event.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class BabyFragmentFirstPageDataEvent {
    private BaseResponse mBaseResponse;

    public BabyFragmentFirstPageDataEvent(BaseResponse mBaseResponse) {
        this.mBaseResponse = mBaseResponse;
    }

    public BaseResponse getmBaseResponse() {
        return mBaseResponse;
    }
}
