// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.mqtt;

/** The device identity the connection logs in with. */
public class MqttInitParams {

    public final String productKey;
    public final String deviceName;
    public final String deviceSecret;

    public MqttInitParams(String productKey, String deviceName, String deviceSecret) {
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
    }
}
