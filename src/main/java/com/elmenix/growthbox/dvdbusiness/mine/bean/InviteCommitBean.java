/*
 * Response wrapper for the invite bindByCode call. It carries a CommitData payload with a string
 * commit flag and a message.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class InviteCommitBean extends BaseResponse {
    private CommitData data;

    public CommitData getData() {
        return data;
    }

    public void setData(CommitData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing InviteCommitBean
     * instance, unlike the static MineEditInfoBean.
     */
    public class CommitData {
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
