/*
 * Holds its payload as a plain Object, so receivers must cast it to the type they expect.
 */
package com.elmenix.growthbox.dvdbusiness.qr.bean;

/**
 * Posted on the EventBus when an NFC card scan needs the screen that started it; carries the
 * QrBinder.
 */
public class QrEvent {

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
