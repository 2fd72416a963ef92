/*
 * Holds the profile and shop fields sent when updating an account, as an ApiRequest so it can also
 * carry its call. Every field is a String with a plain getter and setter and no checks, so null or
 * empty values are kept as given.
 */
package com.elmenix.growthbox.dvdservice.accountservice.http.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

/**
 * Unlike the other request beans here, its fields are private, so anything reading them from
 * outside must go through the getters.
 */
public class AccountUpdateRequest extends ApiRequest {

    private String address; //地址
    private String headImage; //头像URL
    private String nickName; //昵称
    private String personalSign; //个性签名
    private String shopBackground; //店铺背景图
    private String shopDomain; //店铺域名
    private String shopIntro; //店铺介绍
    private String shopLogo;//店铺logo
    private String shopName; //店铺名称
    /**
     * The update status is a free-form String here; no allowed values are defined or checked in
     * this class.
     */
    private String update;//更新状态


    /**
     * Getters come first and setters after, each matching one field by name.
     */
    public String getAddress() {
        return address;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public String getShopBackground() {
        return shopBackground;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUpdate() {
        return update;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public void setShopBackground(String shopBackground) {
        this.shopBackground = shopBackground;
    }

    public void setShopDomain(String shopDomain) {
        this.shopDomain = shopDomain;
    }

    public void setShopIntro(String shopIntro) {
        this.shopIntro = shopIntro;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
