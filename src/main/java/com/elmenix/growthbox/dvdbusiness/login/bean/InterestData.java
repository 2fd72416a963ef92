/*
 * Payload of InterestBean: the list of InterestListContent entries, stored and returned by
 * reference, null until set.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.util.List;

public class InterestData {


    private List<InterestListContent> dataList;

    public List<InterestListContent> getDataList() {
        return dataList;
    }

    public void setDataList(List<InterestListContent> dataList) {
        this.dataList = dataList;
    }
}
