/*
 * An answer option with a read-only id and name, plus a status that setChoiceStatus can change.
 * The status stays a string, so comparisons must use its text.
 */
package com.elmenix.growthbox.dvdbusiness.login.bean;

/**
 * One answer of a question; choiceStatus "1" marks the chosen one, "0" the others.
 */
public class ChoiceOption {

    private String optionId;
    private String optionName;
    private String choiceStatus;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getChoiceStatus() {
        return choiceStatus;
    }

    public void setChoiceStatus(String choiceStatus) {
        this.choiceStatus = choiceStatus;
    }
}
