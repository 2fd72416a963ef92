/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.elmenix.growthbox.dvdbusiness.course.model;

public class VoiceReadEvent {
}
