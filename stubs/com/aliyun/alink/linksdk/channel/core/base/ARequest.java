// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.base;

/** A request sent over the connection. */
public class ARequest {
}
