// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.base;

/** Result of a request; needUISafety() true asks for the call on the main thread. */
public interface IOnCallListener {
    void onSuccess(ARequest request, AResponse response);

    void onFailed(ARequest request, AError error);

    boolean needUISafety();
}
