/*
 * Static checks on the device's active network and on the app's debuggable flag. General
 * connectivity goes to NetworkUtil2, while the Wi-Fi check repeats that lookup and adds a type
 * test.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, and whether this is a debuggable build.
 */
public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil2.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
