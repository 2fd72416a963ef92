/*
 * Response wrapper used by MineApi's editMamaInfo, operateCourseData and operateAlbumData. Its
 * data holds a string commit flag and a message.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class MineEditInfo extends BaseResponse {
    private MineEditInfoBean data;

    public MineEditInfoBean getData() {
        return data;
    }

    public void setData(MineEditInfoBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a MineEditInfo instance.
     */
    public static class MineEditInfoBean {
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
