// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.mqtt;

/** Connection settings read by PersistentNet.init. */
public class MqttConfigure {

    /** Broker URL, e.g. ssl://host:1883; the system property PersistentNet.BROKER_PROPERTY overrides it. */
    public static String mqttHost;
}
