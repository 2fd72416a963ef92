/*
 * Carries a single int type. It is 0 until setType is called, and 0 is none of the listed states.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

/**
 * Posted by NetWorkConnectStateReceiver: type -1 no network, 1 mobile data, 2 WiFi.
 */
public class NetworkConnectEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
