/*
 * An immutable event that carries only the tab type string; the value is neither checked nor
 * parsed here.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

/**
 * Asks HomeSearchActivity to switch to the result tab of the given type ("1" to "3").
 */
public class SearchEvent {

    private String type;

    public SearchEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
