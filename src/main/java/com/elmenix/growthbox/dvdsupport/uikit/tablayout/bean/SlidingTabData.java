/*
 * Read-only holder: both urls have getters but no setters or constructor, so nothing in this class
 * sets them.
 */
package com.elmenix.growthbox.dvdsupport.uikit.tablayout.bean;

/**
 * Icons of one tab: urls of the picture shown when it is selected and when it is not.
 */
public class SlidingTabData {
    private String selected_icon;
    private String unselected_icon;

    public String getSelected_icon() {
        return selected_icon;
    }

    public String getUnselected_icon() {
        return unselected_icon;
    }
}
