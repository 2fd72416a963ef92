/*
 * Groups a device name, product key, device secret, and push and pull topic strings into one
 * mutable holder, with a getter and setter for each field. Nothing checks that the values belong
 * together or that any of them is non-null.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public class Topic {
    private String deviceName;
    private String pushTopic;
    private String productKey;
    private String pullTopic;
    /**
     * Returned unchanged by its getter, so any code holding this object can read it.
     */
    private String deviceSecret;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPushTopic() {
        return pushTopic;
    }

    public void setPushTopic(String pushTopic) {
        this.pushTopic = pushTopic;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getPullTopic() {
        return pullTopic;
    }

    public void setPullTopic(String pullTopic) {
        this.pullTopic = pullTopic;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }
}
