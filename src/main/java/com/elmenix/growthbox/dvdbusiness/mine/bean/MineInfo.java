/*
 * Response for MineApi.getIndexContent. The inherited BaseResponse fields sit alongside data. data
 * is a MineInfoBean that groups the index sections: user info, history, icons, study items and
 * four status sections. Fields missing from the response stay null, so callers check each section
 * before use.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

public class MineInfo extends BaseResponse {
    private MineInfoBean data;

    public MineInfoBean getData() {
        return data;
    }

    public void setData(MineInfoBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing MineInfo.
     */
    public static class MineInfoBean {
        /**
         * Reuses UserInfoBean's nested EditUrlBean type for the history section rather than a type
         * of its own.
         */
        private UserInfoBean.EditUrlBean historyInfo;
        private List<MineIconInfo> iconList;
        /**
         * settingInfo, tapeInfo, wifiConnectInfo and wifiPresetInfo all share MineStatusInfoBean,
         * so they are read the same way.
         */
        private MineStatusInfoBean settingInfo;

        /**
         * List of StudyInfoBean. As with iconList, a missing array leaves it null rather than
         * empty.
         */
        private List<StudyInfoBean> studyInfo;

        private MineStatusInfoBean tapeInfo;
        /**
         * The user block, with the same UserInfoBean type whose nested EditUrlBean types
         * historyInfo.
         */
        private UserInfoBean userInfo;
        private MineStatusInfoBean wifiConnectInfo;

        private MineStatusInfoBean wifiPresetInfo;

        public UserInfoBean.EditUrlBean getHistoryInfo() {
            return historyInfo;
        }

        public List<MineIconInfo> getIconList() {
            return iconList;
        }

        public MineStatusInfoBean getSettingInfo() {
            return settingInfo;
        }

        public List<StudyInfoBean> getStudyInfo() {
            return studyInfo;
        }

        public MineStatusInfoBean getTapeInfo() {
            return tapeInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MineStatusInfoBean getWifiConnectInfo() {
            return wifiConnectInfo;
        }

        public MineStatusInfoBean getWifiPresetInfo() {
            return wifiPresetInfo;
        }

        public void setHistoryInfo(UserInfoBean.EditUrlBean historyInfo) {
            this.historyInfo = historyInfo;
        }

        public void setIconList(List<MineIconInfo> iconList) {
            this.iconList = iconList;
        }

        public void setSettingInfo(MineStatusInfoBean settingInfo) {
            this.settingInfo = settingInfo;
        }

        public void setStudyInfo(List<StudyInfoBean> studyInfo) {
            this.studyInfo = studyInfo;
        }

        public void setTapeInfo(MineStatusInfoBean tapeInfo) {
            this.tapeInfo = tapeInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setWifiConnectInfo(MineStatusInfoBean wifiConnectInfo) {
            this.wifiConnectInfo = wifiConnectInfo;
        }

        public void setWifiPresetInfo(MineStatusInfoBean wifiPresetInfo) {
            this.wifiPresetInfo = wifiPresetInfo;
        }
    }

}
