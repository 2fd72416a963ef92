/*
 * Receives a message string and integer key forwarded by JsBridge.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

public interface JsMessageListener {
    void onJsMessage(String message, int key);
}
