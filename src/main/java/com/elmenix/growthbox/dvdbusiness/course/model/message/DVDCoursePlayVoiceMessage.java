/*
 * Pairs a voice message with an int position; they start as null and 0 and are set only through
 * the setters.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

public class DVDCoursePlayVoiceMessage {

    private DVDCourseVoiceMessage dvdCourseVoiceMessage;

    /**
     * Kept apart from the voice message's own position field; setting one does not update the
     * other.
     */
    private int position;

    public DVDCourseVoiceMessage getDvdCourseVoiceMessage() {
        return dvdCourseVoiceMessage;
    }

    public int getPosition() {
        return position;
    }

    public void setDvdCourseVoiceMessage(DVDCourseVoiceMessage dvdCourseVoiceMessage) {
        this.dvdCourseVoiceMessage = dvdCourseVoiceMessage;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
