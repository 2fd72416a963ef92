/*
 * Serializable pair of an ability id and name, both strings stored as set; QuestionResultData
 * holds one in its lowestAbility field.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

import java.io.Serializable;

public class LowestAbility implements Serializable {

    private String abilityId;
    private String abilityName;

    public String getAbilityId() {
        return abilityId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }
}
