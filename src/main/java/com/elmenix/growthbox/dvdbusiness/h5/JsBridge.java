/*
 * Exposes receiver to page JavaScript and hands each message and key to a JsMessageListener
 * through a Handler.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class JsBridge {
    private JsMessageListener listener;

    public JsBridge(JsMessageListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void receiver(String message, int key) {
        // Called on a WebView background thread. The message goes through mainHandler, which was
        // created without a Looper and so delivers on the thread that constructed this bridge.
        Message msg = Message.obtain();
        msg.what = key;
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }

    /**
     * UI 线程的Handle。  H5交互涉及UI操作，回到主线程处理UI
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listener.onJsMessage((String) msg.obj,msg.what);
        }
    };
}
