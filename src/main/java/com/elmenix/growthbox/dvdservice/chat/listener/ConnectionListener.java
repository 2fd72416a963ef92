/*
 * Callbacks for chat connection success, failure with the client's error code, and going offline.
 */
package com.elmenix.growthbox.dvdservice.chat.listener;

import io.rong.imlib.RongIMClient;

public interface ConnectionListener {
    void onConnectSuccess();
    void onConnectError(RongIMClient.ErrorCode errorCode);
    void onOffLine();
}
