/*
 * Mutable holder for one goods entry: id, image, names, market and shop prices, a price
 * description, and a sale status and a tag, each kept both as an int code and as text. Getters and
 * setters only store and return values, with no validation or conversion; unset fields stay 0, 0.0
 * or null.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

public class CollectGoodsDataListBean {

    private int goodsId;
    private String goodsImage;
    private String goodsName;
    /**
     * Prices are doubles, so a value such as 0.1 is held only approximately and needs formatting
     * before display.
     */
    private double marketPrice;
    private String priceDesc;
    /**
     * Nothing here ties this code to salesStatusText; each has to be set on its own.
     */
    private int saleStatus;
    private String salesStatusText;
    private double shopPrice;
    private String shortName;
    /**
     * As with the sale status, tag and tagText are independent fields that nothing keeps in step.
     */
    private int tag;
    private String tagText;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public String getSalesStatusText() {
        return salesStatusText;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public String getShortName() {
        return shortName;
    }

    public int getTag() {
        return tag;
    }

    public String getTagText() {
        return tagText;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSalesStatusText(String salesStatusText) {
        this.salesStatusText = salesStatusText;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }
}
