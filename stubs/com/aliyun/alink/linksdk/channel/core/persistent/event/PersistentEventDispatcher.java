// Small replacement of the Aliyun IoT link SDK (com.aliyun.alink.linksdk): only what this app calls, over Paho MQTT.
package com.aliyun.alink.linksdk.channel.core.persistent.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the connection's events to the registered listeners: on the main thread for a listener
 * registered with onMainThread true, otherwise on the connection's own thread.
 */
public class PersistentEventDispatcher {

    private static final PersistentEventDispatcher INSTANCE = new PersistentEventDispatcher();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<IOnPushListener, Boolean> pushListeners = new ConcurrentHashMap<>();
    private final Map<IConnectionStateListener, Boolean> stateListeners = new ConcurrentHashMap<>();
    private volatile boolean connected;

    public static PersistentEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerOnPushListener(IOnPushListener listener, boolean onMainThread) {
        pushListeners.put(listener, onMainThread);
    }

    public void unregisterOnPushListener(IOnPushListener listener) {
        pushListeners.remove(listener);
    }

    /** A listener registered while the connection is up hears onConnected at once. */
    public void registerOnTunnelStateListener(final IConnectionStateListener listener, boolean onMainThread) {
        stateListeners.put(listener, onMainThread);
        if (connected) {
            run(onMainThread, new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    public void unregisterOnTunnelStateListener(IConnectionStateListener listener) {
        stateListeners.remove(listener);
    }

    /** 0 connected, 1 disconnected, 2 connect failed (with message). */
    public void dispatchState(final int state, final String message) {
        connected = state == 0;
        for (final Map.Entry<IConnectionStateListener, Boolean> entry : stateListeners.entrySet()) {
            run(entry.getValue(), new Runnable() {
                @Override
                public void run() {
                    if (state == 0) {
                        entry.getKey().onConnected();
                    } else if (state == 1) {
                        entry.getKey().onDisconnect();
                    } else {
                        entry.getKey().onConnectFail(message);
                    }
                }
            });
        }
    }

    public void dispatchPush(final String topic, final String payload) {
        for (final Map.Entry<IOnPushListener, Boolean> entry : pushListeners.entrySet()) {
            if (entry.getKey().shouldHandle(topic)) {
                run(entry.getValue(), new Runnable() {
                    @Override
                    public void run() {
                        entry.getKey().onCommand(topic, payload);
                    }
                });
            }
        }
    }

    public void run(boolean onMainThread, Runnable runnable) {
        if (onMainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
