/*
 * Read-only holder for one history message body. The fields have getters but no setters, and type,
 * time and duration stay strings that callers must parse themselves.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.live;

/**
 * Body of a history message: type (0 text, 1 image, 2 voice), content, time, url and duration as strings.
 */
public class IMMessageContent {
    private String type;
    private String content;
    private String time;
    private String url;
    private String duration;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
