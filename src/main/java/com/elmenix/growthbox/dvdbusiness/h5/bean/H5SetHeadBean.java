/*
 * Describes how a page wants its navigation bar set up: a title, back, home and share button
 * settings, share money text, an optional right-hand button and a hide flag. Flags are strings,
 * with truePogo and falsePogo giving the texts "1" and "0", and the right button is a nested
 * RightBtnBean held by reference.
 */
package com.elmenix.growthbox.dvdbusiness.h5.bean;

/**
 * 导航栏设置
 */

public class H5SetHeadBean {

    // 标题
    private String title;

    // 显示返回按钮
    private String backBtn;

    // 返回首页按钮
    private String homeBtn;

    // 分享按钮
    private String shareBtn;

    private String shareMoney;

    private String shareMoneyStr;

    private RightBtnBean rightBtn;

    /**
     * Starts at "1", the same text as truePogo, so a bean whose hide flag is never set still
     * carries "1" rather than null, unlike every other field.
     */
    private String hideHead = "1";

    /**
     * Static fields shared by all instances and callers, so the flag texts live in one place.
     */
    public static String truePogo = "1";
    public static String falsePogo = "0";

    public String getBackBtn() {
        return backBtn;
    }

    /**
     * The accessor pair is named hideHeard while the field is hideHead; both reach the same field.
     */
    public String getHideHeard() {
        return hideHead;
    }

    public String getHomeBtn() {
        return homeBtn;
    }

    public RightBtnBean getRightBtn() {
        return rightBtn;
    }

    public String getShareBtn() {
        return shareBtn;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public String getShareMoneyStr() {
        return shareMoneyStr;
    }

    public String getTitle() {
        return title;
    }

    public void setBackBtn(String backBtn) {
        this.backBtn = backBtn;
    }

    public void setHideHeard(String hideHeard) {
        hideHead = hideHeard;
    }

    public void setHomeBtn(String homeBtn) {
        this.homeBtn = homeBtn;
    }

    /**
     * Stores the given object itself, so later changes to that RightBtnBean show through this
     * bean; null means no right button is held.
     */
    public void setRightBtn(RightBtnBean rightBtn) {
        this.rightBtn = rightBtn;
    }

    public void setShareBtn(String shareBtn) {
        this.shareBtn = shareBtn;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public void setShareMoneyStr(String shareMoneyStr) {
        this.shareMoneyStr = shareMoneyStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "H5SetHeadBean{" +
                "title='" + title + '\'' +
                ", backBtn='" + backBtn + '\'' +
                ", homeBtn='" + homeBtn + '\'' +
                ", shareBtn='" + shareBtn + '\'' +
                ", shareMoney='" + shareMoney + '\'' +
                ", shareMoneyStr='" + shareMoneyStr + '\'' +
                ", rightBtn=" + rightBtn +
                '}';
    }

    /**
     * 导航栏右侧按钮
     */

    public static class RightBtnBean {
        /**
         * The nested class is static, so a RightBtnBean can be created without an enclosing
         * H5SetHeadBean; its text, colour and action are unparsed strings.
         */
        private String text;
        private String textColor;
        private String action;

        public String getAction() {
            return action;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        @Override
        public String toString() {
            return "RightBtnBean{" +
                    "text='" + text + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", action='" + action + '\'' +
                    '}';
        }
    }
}
