/*
 * A lazily created singleton that keeps the application context from init. checkPermission can
 * then still answer when its caller passes no context.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Tells whether the app may draw the float window as a system overlay.
 */
public class FloatWindowHelper {

    /**
     * Created on the first getInstance call. The synchronized method stops two threads from each
     * creating an instance.
     */
    private static FloatWindowHelper instance;
    private Context context;

    public static synchronized FloatWindowHelper getInstance() {
        if (instance == null) {
            instance = new FloatWindowHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Before Android M the manifest permission is granted at install time.
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null argument falls back to the context stored by init.
            return Settings.canDrawOverlays(context != null ? context : this.context);
        }
        return true;
    }
}
