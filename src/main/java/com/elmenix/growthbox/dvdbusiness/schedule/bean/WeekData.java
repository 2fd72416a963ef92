/*
 * Holds one weekday label together with a checked flag, as a plain mutable pair with no logic of
 * its own.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

public class WeekData {
    private boolean isChecked;
    private String weekDay;

    public boolean isChecked() {
        return isChecked;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
