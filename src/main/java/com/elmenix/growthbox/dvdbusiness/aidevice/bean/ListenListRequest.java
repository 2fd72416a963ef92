/*
 * Request for one page of the listen list, selected by type.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class ListenListRequest extends ApiRequest {
    /**
     * String, the same type that BoxListenListData uses for its pageIndex.
     */
    private String pageIndex;
    private String type;

    public String getPageIndex() {
        return pageIndex;
    }

    public String getType() {
        return type;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}
