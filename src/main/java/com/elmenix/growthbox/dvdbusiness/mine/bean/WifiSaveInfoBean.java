/*
 * Response wrapper for saving Wi-Fi settings: the inherited BaseResponse fields plus a
 * WifiSaveInfo with a commit flag and a message.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class WifiSaveInfoBean extends BaseResponse {
    private WifiSaveInfo data;

    public WifiSaveInfo getData() {
        return data;
    }

    public void setData(WifiSaveInfo data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so an instance needs an enclosing WifiSaveInfoBean; code outside
     * must write outerInstance.new WifiSaveInfo().
     */
    public class WifiSaveInfo{
        /**
         * Commit flag held as a String; callers interpret its value.
         */
        private String isCommit;
        private String msg;

        public String getIsCommit() {
            return isCommit;
        }

        public String getMsg() {
            return msg;
        }

        public void setIsCommit(String isCommit) {
            this.isCommit = isCommit;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
