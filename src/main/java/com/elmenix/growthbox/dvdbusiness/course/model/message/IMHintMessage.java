package com.elmenix.growthbox.dvdbusiness.course.model.message;

/**
 * Pinned hint (tips) message; it carries only its content and send time, and is listed like a
 * text message without a sender.
 */
public class IMHintMessage extends DVDCourseTextMessage {
}
