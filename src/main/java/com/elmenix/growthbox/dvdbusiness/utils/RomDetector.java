/*
 * Works out the vendor system once, when the eager singleton is created, and afterwards returns
 * the stored name.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells which vendor system runs the app: "miui", "flyme", or "" for any other.
 */
public class RomDetector {

    private static final RomDetector INSTANCE = new RomDetector();

    private final String romName;

    private RomDetector() {
        // MIUI is checked first, through its system property. Flyme is recognized only by the
        // display string, ignoring case.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "miui";
        } else if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            romName = "flyme";
        } else {
            romName = "";
        }
    }

    public static RomDetector getInstance() {
        return INSTANCE;
    }

    public String getRomName() {
        return romName;
    }

    /**
     * Reads android.os.SystemProperties through reflection because apps cannot call it directly.
     * Any failure returns null, which the check treats the same as empty.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
