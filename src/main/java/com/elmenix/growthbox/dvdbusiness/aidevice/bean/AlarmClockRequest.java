/*
 * Request body for setting an alarm: it extends ApiRequest and adds an hour, a minute and a mode,
 * all held as strings. Setters store the values as given, with no range check, and any field never
 * set stays null.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;

public class AlarmClockRequest extends ApiRequest {
    private String alarmHour;
    private String alarmMinute;
    private String mode;

    public String getAlarmHour() {
        return alarmHour;
    }

    public String getAlarmMinute() {
        return alarmMinute;
    }

    public String getMode() {
        return mode;
    }

    public void setAlarmHour(String alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmMinute(String alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
