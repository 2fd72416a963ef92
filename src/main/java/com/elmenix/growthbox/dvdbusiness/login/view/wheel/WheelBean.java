/*
 * Pairs the label a picker wheel shows with the integer value the dialogs read back when that item
 * is selected.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.wheel;

public class WheelBean {

    private String text;

    private int value;

    public String getText() {
        return text;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }
}
