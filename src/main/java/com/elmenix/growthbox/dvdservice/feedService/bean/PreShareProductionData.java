/*
 * Plain holder for four share-related strings, with a getter and a setter for each and no parsing,
 * defaults or checks, so any field left unset reads as null.
 */
package com.elmenix.growthbox.dvdservice.feedService.bean;

public class PreShareProductionData {

    private String share_source;
    private String share_type;
    private String dp;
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
