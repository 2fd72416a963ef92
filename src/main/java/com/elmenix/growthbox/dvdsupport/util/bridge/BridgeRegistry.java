/*
 * Process-wide singleton holding the Intent a BridgeActivity should launch and the callback
 * waiting for its outcome.
 */
package com.elmenix.growthbox.dvdsupport.util.bridge;

import android.content.Intent;

public class BridgeRegistry {
    private static BridgeRegistry instance = new BridgeRegistry();
    private ResultCallback callback;

    public interface ResultCallback {
        void onResult(int resultCode, Intent result);
        void onCancelled();
    }

    private BridgeRegistry() {
    }

    public static BridgeRegistry getInstance() {
        return instance;
    }

    protected Intent pendingIntent;

    void deliverResult(int resultCode, Intent data) {
        // Clearing the callback before calling it means each request gets at most one onResult or
        // onCancelled, even if both paths run.
        ResultCallback cb = this.callback;
        this.callback = null;
        if (cb != null) {
            cb.onResult(resultCode, data);
        }
    }

    void cancel() {
        ResultCallback cb = this.callback;
        this.callback = null;
        if (cb != null) {
            cb.onCancelled();
        }
    }
}
