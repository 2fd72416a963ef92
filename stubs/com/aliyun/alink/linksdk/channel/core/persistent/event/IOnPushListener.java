// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

/** Receives the messages that arrive on subscribed topics. */
public interface IOnPushListener {
    void onCommand(String topic, String payload);

    boolean shouldHandle(String topic);
}
