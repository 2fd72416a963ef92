// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent;

import com.aliyun.alink.linksdk.channel.core.base.AError;

/** Result of a subscribe or unsubscribe; needUISafety() true asks for the call on the main thread. */
public interface IOnSubscribeListener {
    void onSuccess(String topic);

    void onFailed(String topic, AError error);

    boolean needUISafety();
}
