/*
 * Aggregate of the box state: a status string next to course, play, basics, topic and message
 * sections. Each section is a separate reference that may be null, so check each one before use.
 * CommandPayload reuses the same Basics, BoxCourse and Play types.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class BoxBaseStatusData {
    /**
     * Free-form string; no values are defined or checked in this class.
     */
    private String status;
    private BoxCourse course;
    private Play play;
    private Basics basics;
    private Topic topic;
    private BoxMsgBean boxMsg;

    public Basics getBasics() {
        return basics;
    }

    public BoxMsgBean getBoxMsg() {
        return boxMsg;
    }

    public BoxCourse getCourse() {
        return course;
    }

    public Play getPlay() {
        return play;
    }

    public String getStatus() {
        return status;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setBasics(Basics basics) {
        this.basics = basics;
    }

    public void setBoxMsg(BoxMsgBean boxMsg) {
        this.boxMsg = boxMsg;
    }

    public void setCourse(BoxCourse course) {
        this.course = course;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }
}
