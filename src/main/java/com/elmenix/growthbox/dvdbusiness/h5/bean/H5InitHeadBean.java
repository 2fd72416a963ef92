/*
 * Carries the settings for a page's navigation bar: whether the bar, back button, action button,
 * home button and share button are shown, plus the action button's text and link. Each field is a
 * plain String with a getter and setter, and nothing here checks or converts the values.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

/**
 * 控制导航栏
 */
public class H5InitHeadBean {

    /**
     * Flags are kept as text exactly as set, so callers decide which values count as shown; an
     * unset field is null.
     */
    private String showHead;//是否显示导航条
    private String backOnHead;//返回按钮
    private String btnOnHead;//是否显示按钮
    private String homeOnHead;//是否显示返回首页
    private String shareOnHead;//是否显示分享
    /**
     * btnText and btnLink go with the button that btnOnHead controls.
     */
    private String btnText;//按钮文案
    private String btnLink;//跳链

    public String getBackOnHead() {
        return backOnHead;
    }

    public void setBackOnHead(String backOnHead) {
        this.backOnHead = backOnHead;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public void setBtnLink(String btnLink) {
        this.btnLink = btnLink;
    }

    public String getBtnOnHead() {
        return btnOnHead;
    }

    public void setBtnOnHead(String btnOnHead) {
        this.btnOnHead = btnOnHead;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getHomeOnHead() {
        return homeOnHead;
    }

    public void setHomeOnHead(String homeOnHead) {
        this.homeOnHead = homeOnHead;
    }

    public String getShareOnHead() {
        return shareOnHead;
    }

    public void setShareOnHead(String shareOnHead) {
        this.shareOnHead = shareOnHead;
    }

    public String getShowHead() {
        return showHead;
    }

    public void setShowHead(String showHead) {
        this.showHead = showHead;
    }

    @Override
    public String toString() {
        return "H5InitHeadBean{" +
                "backOnHead='" + backOnHead + '\'' +
                ", btnOnHead='" + btnOnHead + '\'' +
                ", homeOnHead='" + homeOnHead + '\'' +
                ", shareOnHead='" + shareOnHead + '\'' +
                ", btnText='" + btnText + '\'' +
                ", btnLink='" + btnLink + '\'' +
                '}';
    }
}
