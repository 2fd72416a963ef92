/*
 * Adds text content, an extra string and an empty flag to the fields of DVDZBMessage. Content is
 * stored exactly as set, so whoever displays it does the URI decoding. The empty flag is set apart
 * from the content, so an empty row may still carry text.
 */
package com.elmenix.growthbox.dvdbusiness.course.model.message;

/**
 * Text chat message (comments and answers); content is kept URI-encoded as sent.
 */
public class DVDCourseTextMessage extends DVDZBMessage {
    private String content;

    private String extra;

    /**
     * Marks a placeholder row that carries no message.
     */
    private boolean isEmpty;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
