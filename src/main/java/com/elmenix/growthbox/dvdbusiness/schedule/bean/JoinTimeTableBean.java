/*
 * Response of the add and remove album calls: the shared BaseResponse fields plus a
 * JoinTimeTableData payload.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class JoinTimeTableBean extends BaseResponse {

    private JoinTimeTableData data;

    public JoinTimeTableData getData() {
        return data;
    }

    public void setData(JoinTimeTableData data) {
        this.data = data;
    }
}
