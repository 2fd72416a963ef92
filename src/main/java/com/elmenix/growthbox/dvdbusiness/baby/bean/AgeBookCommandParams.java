/*
 * Serializable so it can go into an Intent as a single extra. The receiving screen reads it back
 * and uses an empty instance, whose fields are null, when the extra is absent.
 */
package com.elmenix.growthbox.dvdbusiness.baby.bean;

import java.io.Serializable;

/**
 * Extras DVDBabyCommand.goAgeCategory hands to BabyAgeBookActivity.
 */
public class AgeBookCommandParams implements Serializable {

    private String ageGroupId;
    private String title;

    public String getAgeGroupId() {
        return ageGroupId;
    }

    public void setAgeGroupId(String ageGroupId) {
        this.ageGroupId = ageGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
