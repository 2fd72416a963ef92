/*
 * A single-method callback that takes any number of untyped arguments, so caller and implementer
 * must agree on their order and types.
 */
package com.elmenix.growthbox.dvdbusiness.audio.callback;

public interface AudioCallback {
    void onCallback(Object... args);
}
