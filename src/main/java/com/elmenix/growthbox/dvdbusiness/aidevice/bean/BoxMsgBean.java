/*
 * Message block of the box: a template id, a background color, a line count and a list of
 * BoxMsgFeedBean entries. It extends BaseResponse, yet BoxBaseStatusData also holds it as its
 * boxMsg section.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.List;

/**
 * 盒子消息
 */

public class BoxMsgBean extends BaseResponse {
    private String tplId;
    /**
     * bgColor and showLine stay raw strings; no color or number parsing happens in this class.
     */
    private String bgColor;
    private String showLine;
    private List<BoxMsgFeedBean> dataList;

    public String getBgColor() {
        return bgColor;
    }

    public List<BoxMsgFeedBean> getDataList() {
        return dataList;
    }

    public String getShowLine() {
        return showLine;
    }

    public String getTplId() {
        return tplId;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setDataList(List<BoxMsgFeedBean> dataList) {
        this.dataList = dataList;
    }

    public void setShowLine(String showLine) {
        this.showLine = showLine;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }
}
