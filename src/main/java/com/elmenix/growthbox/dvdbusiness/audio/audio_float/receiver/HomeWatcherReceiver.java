/*
 * Listens for the system-dialog-close broadcast, which also fires when the user presses home or
 * opens recent apps. It tells the float controller singleton to hide the window for those two
 * reasons only.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;

/**
 * Hides the float window when the home or recent-apps key leaves the app, so an overlay window
 * does not stay above other apps; it shows again when an activity of the app resumes.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // The reason extra tells home and recents apart from other dialog closes. Any other
            // reason, or a missing extra, leaves the window as it is.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                FloatActionController.getInstance().hideFloatWindow();
            }
        }
    }
}
