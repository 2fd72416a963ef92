// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.base;

/** Why a request or subscription failed. */
public class AError {

    private final String msg;
    private final String subMsg;

    public AError(String msg, String subMsg) {
        this.msg = msg;
        this.subMsg = subMsg;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubMsg() {
        return subMsg;
    }

    @Override
    public String toString() {
        return "AError{msg=" + msg + ", subMsg=" + subMsg + "}";
    }
}
