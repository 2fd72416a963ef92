// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request;

import com.aliyun.alink.linksdk.channel.core.base.ARequest;

/** A message to publish: payloadObj (sent as its string form) to topic. */
public class MqttPublishRequest extends ARequest {
    /** Whether an answer is awaited on a reply topic; this replacement publishes either way and waits for none. */
    public boolean isRPC;
    public String topic;
    public Object payloadObj;
}
