// Plain stand-in for the Baidu speech recognition SDK (com.baidu.speech): no recognition engine.
package com.baidu.speech;

/** Receives the recognizer's events, e.g. "asr.partial" with a JSON of results. */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
