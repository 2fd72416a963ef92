/*
 * Divides by the display density, so 96 px on a density 3.0 screen gives 32 dp.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float.util;

import android.content.Context;

/**
 * Display unit conversions (ScreenUtil holds the other direction).
 */
public class DisplayUtil {

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
