/*
 * Serializable so the pair travels as a single Intent extra. BabyClassActivity uses categoryId for
 * every page request and categoryTitle for the title bar; a blank title lets the feed's title be
 * used instead.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import java.io.Serializable;

/**
 * Extras DVDBabyCommand.goCategory hands to BabyClassActivity.
 */
public class BabyClassCommandParams implements Serializable {

    private String categoryId;
    private String categoryTitle;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }
}
