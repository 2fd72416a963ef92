/*
 * Data inside DeviceBean holding a single BoxStatus, which is null until setBoxStatus is called.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class DeviceData {
    private BoxStatus boxStatus;

    public BoxStatus getBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(BoxStatus boxStatus) {
        this.boxStatus = boxStatus;
    }
}
