/*
 * Callback pair that reports a timer's start and stop, each with an int time.
 */
package com.elmenix.growthbox.dvdbusiness.audio.listener;

public interface TimingListener {

    void onTimingStart(int time);

    void onTimingStop(int time);
}
