/*
 * Holds share details as public String fields with no accessors: text, image and link fields, plus
 * cmd, seriesId, bigImgUrl and logCmd. title and desc sit beside separate shareTitle and shareDesc
 * fields, and nothing here chooses between them; an unset field stays null.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

/**
 * 分享信息
 */

public class ShareInfoBean {
    public String desc; //分享的概要
    public String imgUrl; //分享的图片地址
    public String link; // 链接
    public String title; // 标题
    public String site; // 网站名称
    public String comment;//分享的附加信息

    public String shareTitle;//分享的标题
    public String shareDesc;//分享的概要

    public String cmd;
    public String seriesId;
    public String bigImgUrl;//分享图片 大图
    public String logCmd;

    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "desc='" + desc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", site='" + site + '\'' +
                ", comment='" + comment + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", cmd='" + cmd + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", bigImgUrl='" + bigImgUrl + '\'' +
                '}';
    }
}
