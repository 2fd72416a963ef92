/*
 * Holds at most one receiver at a time. The null checks make start and stop idempotent: calling
 * start twice registers once, and calling stop without start does nothing.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.elmenix.growthbox.dvdbusiness.audio.receiver.NetWorkConnectStateReceiver;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

/**
 * Watches the network for the player while the main screen lives: start() registers
 * NetWorkConnectStateReceiver, whose NetworkConnectEvent lets PlayerService ask before playing on
 * mobile data and the feed show its no-network notice; stop() unregisters it.
 */
public class AudioService {
    /**
     * Taken from AppContextHolder when this object is created, so the holder must already have its
     * context at that point.
     */
    private Context context = AppContextHolder.getInstance().getContext();
    private NetWorkConnectStateReceiver receiver;

    public void start() {
        if (receiver == null) {
            receiver = new NetWorkConnectStateReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so that a later start registers a new receiver instead of skipping.
            receiver = null;
        }
    }
}
