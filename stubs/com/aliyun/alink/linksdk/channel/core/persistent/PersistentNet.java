// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent;

import android.content.Context;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttConfigure;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttInitParams;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;
import com.aliyun.alink.linksdk.tools.ALog;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;

/**
 * The device's long-lived MQTT connection (Paho). init connects to MqttConfigure.mqttHost, or to the
 * URL in the system property BROKER_PROPERTY when it is set (e.g. tcp://127.0.0.1:1883 for a local
 * broker), as client "productKey.deviceName", user "deviceName&productKey", password deviceSecret,
 * and reconnects by itself. State changes and pushes go through PersistentEventDispatcher.
 */
public class PersistentNet {

    public static final String BROKER_PROPERTY = "mqtt.broker.url";
    private static final String TAG = "PersistentNet";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final PersistentNet INSTANCE = new PersistentNet();

    private volatile MqttAsyncClient client;

    public static PersistentNet getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, MqttInitParams params) {
        destroy();
        final PersistentEventDispatcher dispatcher = PersistentEventDispatcher.getInstance();
        String url = System.getProperty(BROKER_PROPERTY, MqttConfigure.mqttHost);
        try {
            final MqttAsyncClient c = new MqttAsyncClient(url, params.productKey + "." + params.deviceName, new MemoryPersistence());
            client = c;
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    ALog.d(TAG, "connected to " + serverURI);
                    if (!replaced(c)) {
                        dispatcher.dispatchState(0, null);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    ALog.d(TAG, "connection lost: " + cause);
                    if (!replaced(c)) {
                        dispatcher.dispatchState(1, null);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    if (!replaced(c)) {
                        dispatcher.dispatchPush(topic, new String(message.getPayload(), UTF8));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            options.setUserName(params.deviceName + "&" + params.productKey);
            if (params.deviceSecret != null) {
                options.setPassword(params.deviceSecret.toCharArray());
            }
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    ALog.e(TAG, "connect failed: " + e);
                    dispatcher.dispatchState(2, String.valueOf(e));
                }
            });
        } catch (MqttException | RuntimeException e) {
            ALog.e(TAG, "cannot connect to " + url + ": " + e);
            dispatcher.dispatchState(2, String.valueOf(e));
        }
    }

    public synchronized void subscribe(String topic, IOnSubscribeListener listener) {
        try {
            if (client == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            client.subscribe(topic, 1, null, subscribeResult(topic, listener));
        } catch (MqttException e) {
            subscribeResult(topic, listener).onFailure(null, e);
        }
    }

    public synchronized void unSubscribe(String topic, IOnSubscribeListener listener) {
        try {
            if (client == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            client.unsubscribe(topic, null, subscribeResult(topic, listener));
        } catch (MqttException e) {
            subscribeResult(topic, listener).onFailure(null, e);
        }
    }

    /** Publishes request.payloadObj to request.topic (QoS 1); the listener hears once the broker has it. */
    public synchronized void asyncSend(final MqttPublishRequest request, final IOnCallListener listener) {
        final PersistentEventDispatcher dispatcher = PersistentEventDispatcher.getInstance();
        IMqttActionListener result = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                dispatcher.run(listener.needUISafety(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(request, new AResponse());
                    }
                });
            }

            @Override
            public void onFailure(IMqttToken token, final Throwable e) {
                dispatcher.run(listener.needUISafety(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(request, new AError("publish failed", String.valueOf(e)));
                    }
                });
            }
        };
        try {
            if (client == null || request.topic == null || request.payloadObj == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            client.publish(request.topic, String.valueOf(request.payloadObj).getBytes(UTF8), 1, false, null, result);
        } catch (MqttException | IllegalArgumentException e) {
            result.onFailure(null, e);
        }
    }

    /** Closes the connection; state listeners still registered hear onDisconnect. */
    public synchronized void destroy() {
        final MqttAsyncClient old = client;
        client = null;
        if (old == null) {
            return;
        }
        close(old);
        PersistentEventDispatcher.getInstance().dispatchState(1, null);
    }

    /**
     * Whether a newer init (or destroy) has replaced the connection c. A replaced connection that was
     * still connecting when it was closed is closed once it connects, so that it does not live on
     * beside the new one: two clients of one id would throw each other off the broker in turn.
     */
    private boolean replaced(final MqttAsyncClient c) {
        if (client == c) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                close(c);
            }
        }).start();
        return true;
    }

    private static void close(MqttAsyncClient c) {
        try {
            c.disconnectForcibly(0, 1000);
            c.close();
        } catch (MqttException e) {
            ALog.e(TAG, "disconnect: " + e);
        }
    }

    private static IMqttActionListener subscribeResult(final String topic, final IOnSubscribeListener listener) {
        final PersistentEventDispatcher dispatcher = PersistentEventDispatcher.getInstance();
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                dispatcher.run(listener.needUISafety(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(topic);
                    }
                });
            }

            @Override
            public void onFailure(IMqttToken token, final Throwable e) {
                dispatcher.run(listener.needUISafety(), new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(topic, new AError("subscribe failed", String.valueOf(e)));
                    }
                });
            }
        };
    }
}
