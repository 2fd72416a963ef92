/*
 * Response envelope that holds a data version string, a session key and the nested BaseFeedData
 * page. The sess_key accessors override those in BaseResponse, so reads and writes through that
 * type use this class's field.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class FeedFlowData extends BaseResponse{

    private String data_version;
    private String sess_key;
    private BaseFeedData data;

    public BaseFeedData getData() {
        return this.data;
    }

    public String getData_version() {
        return this.data_version;
    }

    @Override
    public String getSess_key() {
        return this.sess_key;
    }

    public void setData(BaseFeedData baseFeedData) {
        this.data = baseFeedData;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    @Override
    public void setSess_key(String sess_key) {
        this.sess_key = sess_key;
    }
}
