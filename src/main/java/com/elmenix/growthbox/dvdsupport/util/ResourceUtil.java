/*
 * Static shortcuts that read strings, colors and drawables through the one context held by
 * AppContextHolder, so callers need no Context of their own. getFormattedString is the same as
 * getString with arguments.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return AppContextHolder.getInstance().getContext().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static int getColor(int resId) {
        // Returns the resolved color value, not the resource id.
        return ContextCompat.getColor(AppContextHolder.getInstance().getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), resId);
    }
}
