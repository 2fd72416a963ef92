// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

public interface IConnectionStateListener {
    void onConnectFail(String message);

    void onConnected();

    void onDisconnect();
}
