/*
 * One per-ability entry of a question result: abilityId, abilityName and score. The score is kept
 * as a string, so sorting scores needs parsing first, since in string order "9" comes after "10".
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.io.Serializable;

public class TypeResultList implements Serializable {

    private String abilityId;
    private String abilityName;
    private String score;

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getScore() {
        return score;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
