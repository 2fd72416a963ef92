/*
 * Response wrapper whose data holds a page title and a list of PresetWifiBean entries.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.ArrayList;

public class PresetWifiListBean extends BaseResponse {

    /**
     * Non-static inner class, so each instance is tied to an enclosing PresetWifiListBean; code
     * outside must create one with outerInstance.new PreSetData().
     */
    public class PreSetData{
        private String pageTitle;
        private ArrayList<PresetWifiBean> wifiList;

        public String getPageTitle() {
            return pageTitle;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up in
         * this object.
         */
        public ArrayList<PresetWifiBean> getWifiList() {
            return wifiList;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public void setWifiList(ArrayList<PresetWifiBean> wifiList) {
            this.wifiList = wifiList;
        }
    }

    private PreSetData data;

    public PreSetData getData() {
        return data;
    }

    public void setData(PreSetData data) {
        this.data = data;
    }
}
