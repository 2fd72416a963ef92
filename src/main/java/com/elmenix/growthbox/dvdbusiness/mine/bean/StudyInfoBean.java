/*
 * Has getters only. Every field, the value included, is a String, so each figure is shown exactly
 * as sent, with no number parsing.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

/**
 * One study figure of the Mine header (study days, music, time): a title, an icon URL, the value
 * and its unit, all as the server sends them.
 */
public class StudyInfoBean {
    private String title;
    private String icon;
    private String detail;
    private String unit;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDetail() {
        return detail;
    }

    public String getUnit() {
        return unit;
    }
}
