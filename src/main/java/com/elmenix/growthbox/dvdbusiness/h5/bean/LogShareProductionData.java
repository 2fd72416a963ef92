/*
 * Holds four strings for a share log entry, dp, share_type, share_source and source_url, each with
 * a plain getter and setter and no checks.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

/*************************
 * 类说明: 分享的log类
 ************************/

public class LogShareProductionData {

    /**
     * Field names keep snake_case, and the accessor names follow them as written, such as
     * getShare_type.
     */
    private String dp;

    private String share_type;

    private String share_source;

    private String source_url;

    public String getDp() {
        return dp;
    }

    public String getShare_source() {
        return share_source;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setShare_source(String share_source) {
        this.share_source = share_source;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
