/*
 * Immutable pair of the join outcome and the server's text, fixed at construction.
 * JoinTimeTableActivity posts it with joined set to true.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.bean;

/**
 * Posted by JoinTimeTableActivity after an album was joined to the timetable; msg is the server's.
 */
public class JoinStatusEvent {
    private boolean joined;
    private String msg;

    public JoinStatusEvent(boolean joined, String msg) {
        this.joined = joined;
        this.msg = msg;
    }

    public boolean isJoined() {
        return joined;
    }

    public String getMsg() {
        return msg;
    }
}
