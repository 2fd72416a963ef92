/*
 * Runs its whole check inside setParams and reports through the given handler. Only permission
 * grants are tested, and the result text stays empty until setParams has run once.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Checks that speech recognition can start: the permissions it needs are granted. When
 * setParams is called the report goes to the handler as message 100 with this object; its text
 * is the no-problem message when every check passes. Only online recognition is checked.
 */
public class VoiceRecognizer {

    /**
     * Every permission that is not granted gets its own line in the report, in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET};
    private static final String NO_PROBLEM = "\u606d\u559c\u6ca1\u6709\u68c0\u6d4b\u5230\u4efb\u4f55\u95ee\u9898";

    private final Context context;
    private final Handler handler;
    private String resultText = "";

    public VoiceRecognizer(Context context, Handler handler, boolean offline) {
        this.context = context;
        this.handler = handler;
    }

    public void setParams(Map<String, Object> params) {
        StringBuilder report = new StringBuilder();
        for (String permission : PERMISSIONS) {
            // checkCallingOrSelfPermission checks the calling process during an IPC call, and this
            // app's own process otherwise.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                report.append(permission).append('\n');
            }
        }
        synchronized (this) {
            // An empty report means every check passed, so the text becomes NO_PROBLEM; otherwise
            // it is the list of missing permissions.
            resultText = report.length() == 0 ? NO_PROBLEM : report.toString();
        }
        // The message uses what 100 and carries this object rather than the text, so the handler
        // calls getResultText itself on its own thread.
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public String getResultText() {
        return resultText;
    }
}
