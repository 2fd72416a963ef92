// Plain stand-in for the Baidu speech recognition SDK (com.baidu.speech): no recognition engine.
package com.baidu.speech;

/** Takes commands such as "asr.start" and "asr.cancel" and reports events to its listeners. */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
