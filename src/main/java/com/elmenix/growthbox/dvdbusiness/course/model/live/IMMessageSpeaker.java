package com.elmenix.growthbox.dvdbusiness.course.model.live;

/**
 * Sender of a history message.
 */
public class IMMessageSpeaker {
    /**
     * Read-only holder for a sender's id, name and avatar string; it has no setters and does no
     * checks.
     */
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
