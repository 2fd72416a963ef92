/*
 * Every method has an empty default body. An implementation can therefore override a single event,
 * and a caller may fire any event without checking whether it is handled.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float.callback;

/**
 * Events of the floating player window. FloatLayout reports taps; FloatActionController reports
 * start, stop and update. A listener overrides only the events it needs.
 */
public interface FloatCallback {

    default void onFloatClick() {
    }

    default void onFloatShow() {
    }

    default void onFloatHide() {
    }

    default void onFloatUpdate() {
    }

    default void onFloatStart() {
    }

    default void onFloatStop() {
    }
}
