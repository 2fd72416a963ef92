/*
 * Describes one preset Wi-Fi entry: id, network name, password, an in-use marker and a page title,
 * all as Strings. It is the data of PresetWifiInfoBean and also the element type of the list in
 * PresetWifiListBean.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class PresetWifiBean {
    /**
     * String marker rather than a boolean; callers interpret its value.
     */
    private String inUse ;
    private String pageTitle ;
    private String wifiId  ;
    private String wifiName   ;
    private String wifiPassword ;

    public String getInUse() {
        return inUse;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getWifiId() {
        return wifiId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}
