// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.base;

/** The answer to a request that went through. */
public class AResponse {
}
