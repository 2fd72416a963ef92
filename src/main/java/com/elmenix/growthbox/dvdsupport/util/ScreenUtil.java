/*
 * Caches display size and density once, when the class first loads, from the context in
 * AppContextHolder, and uses that density for dp-to-pixel conversion. If the context is null at
 * load time, every cached value stays 0.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

/**
 * manager the screen size
 *
 */
public class ScreenUtil {
    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    /** 屏幕宽度(DP) */
    private static int screenWidthDp;
    /** 屏幕高度(DP) */
    private static int screenHeightDp;

    static {
        Context context = AppContextHolder.getInstance().getContext();
        if (null != context) {
            initScreenMetrics(context);
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(float dp) {
        // Rounds to nearest: density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, cast to 21.
        return (int) (density * dp + 0.5f);
    }

    public static int spToPx(int sp) {
        // Reads system display metrics rather than the cached density, and truncates instead of
        // rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    private static void initScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        // Pixels over density, truncated: 1080 px at density 3.0 gives 360 dp.
        screenWidthDp = (int) (screenWidth / dm.density);
        screenHeightDp = (int) (screenHeight / dm.density);
    }
}
