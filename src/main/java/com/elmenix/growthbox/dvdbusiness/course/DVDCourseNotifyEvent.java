package com.elmenix.growthbox.dvdbusiness.course;

/**
 * EventBus event that brings the open course room to the front.
 */
public class DVDCourseNotifyEvent {
}
