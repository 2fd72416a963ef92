/*
 * Makes the status bar see-through or colored and sets its icons dark or light, branching on
 * romName: for "miui" and "flyme" through vendor window fields reached by reflection, otherwise
 * through the standard system UI visibility flags. setStatusBarLightMode lets content draw under a
 * translucent bar and strips a status-bar-high view and top margin from the content frame's first
 * child. setStatusBarColor instead inserts, or recolors, such a status-bar-high view at index 0 of
 * the content frame, painting the bar area. Both public methods do nothing below Lollipop and
 * print, rather than throw, any exception.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏辅助类，针对 MIUI、Flyme 及原生系统分别处理
 */

public class StatusBarUtil {

    /**
     * Fixed once the class loads; both public methods branch on it with equals.
     */
    private static String romName;

    static {
        romName = RomDetector.getInstance().getRomName();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // The initial 0 is always overwritten; if the status_bar_height dimension is not found the
        // identifier is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * From Android N the decor view draws a semi-transparent scrim behind the status bar; clearing
     * that private field to transparent is what lets the app's own color show. Where the field
     * can't be reached, the error is printed and the caller goes on.
     */
    private static void clearDecorScrim(Window window) {
        try {
            Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
            Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
            field.setAccessible(true);
            field.setInt(window.getDecorView(), Color.TRANSPARENT);  //改为透明
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkmode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    clearDecorScrim(window);
                }
                if (romName.equals("miui")) {

                    // darkmode true means dark icons: this setSystemUiVisibility replaces every
                    // flag with LIGHT_STATUS_BAR alone, whereas the false branch clears only that
                    // bit and keeps the rest.
                    if (darkmode) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        //状态栏为亮色的模式
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        int flag = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        window.getDecorView().setSystemUiVisibility(flag);
                    }

                    // field.getInt(clazz) reads a static field, so its argument is ignored;
                    // setExtraFlags always gets darkModeFlag as second argument and either
                    // darkModeFlag or 0 as first, turning the dark-icon bit on or off.
                    Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(clazz);

                    Method m = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                    m.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
                } else if (romName.equals("flyme")) {
                    //状态栏为亮色的模式
                    //获取到当前窗口装填值
                    WindowManager.LayoutParams lp = window.getAttributes();

                    // 获取特定的属性值
                    Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field runtimeField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    field.setAccessible(true);
                    runtimeField.setAccessible(true);

                    // getInt(null) works because the flag is static, while runtimeField is per
                    // instance and is read from this window's attributes.
                    int darkFlag = field.getInt(null);
                    int flags = runtimeField.getInt(lp);

                    // With a hypothetical darkFlag 0x1 and flags 0x4, dark mode stores 0x5 and
                    // light mode 0x4; other bits are kept either way.
                    if (darkmode) {
                        //文字颜色修改为暗色
                        runtimeField.setInt(lp, flags | darkFlag);
                    } else {
                        //文字颜色修改为白色
                        runtimeField.setInt(lp, (flags & (~darkFlag)));
                    }
                    // The edited attributes only take effect once written back here.
                    window.setAttributes(lp);
                } else {
                    //状态栏为亮色的模式
                    if (darkmode) {
                        // LIGHT_STATUS_BAR exists only from M, so below M dark mode changes no
                        // flags on this branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else {
                        //状态栏为暗的模式
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }

                //获取根布局
                ViewGroup decorView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
                // Child 0 may be the status-bar-high view that setStatusBarColor inserts.
                View childAt0 = decorView.getChildAt(0);
                if (childAt0 != null) {
                    // With fitsSystemWindows off the child gets no inset padding, so it draws
                    // under the bar.
                    ViewCompat.setFitsSystemWindows(childAt0, false);
                }
                int statusBarHeight = 0;
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

                // Translucent status lets the window's content extend behind the bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // A child exactly status-bar high is removed, matched by height only, and the next
                // child becomes the one adjusted below.
                if (childAt0 != null && childAt0.getLayoutParams() != null && childAt0.getLayoutParams().height == statusBarHeight) {
                    decorView.removeView(childAt0);
                    childAt0 = decorView.getChildAt(0);
                }
                if (childAt0 != null) {
                    // The cast expects FrameLayout.LayoutParams; any other type throws
                    // ClassCastException, which the outer catch prints.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childAt0.getLayoutParams();
                    // With a 72 px bar, a top margin of 100 becomes 28 while 50 is left alone, so
                    // the margin never goes negative.
                    if (lp != null && lp.topMargin >= statusBarHeight) {
                        lp.topMargin -= statusBarHeight;
                        childAt0.setLayoutParams(lp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param color 状态栏背景色，ARGB int
     * @param darkmode  是否使用深色状态栏图标
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, int color, boolean darkmode) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    clearDecorScrim(window);
                }
                // Content frame that receives the colored view at index 0.
                ViewGroup decorView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
                // Translucent flags are cleared, the bar set transparent, then
                // FLAG_TRANSLUCENT_STATUS added back, so the visible color comes from the inserted
                // view rather than from the window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                if (romName.equals("miui")) {
                    //状态栏为亮色的模式
                    if (darkmode) {
                        // This call replaces all flags, dropping the LAYOUT_FULLSCREEN and
                        // LAYOUT_STABLE set above; unlike setStatusBarLightMode, no
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        int flag = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        window.getDecorView().setSystemUiVisibility(flag);
                    }

                    Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(clazz);

                    Method m = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                    m.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
                } else if (romName.equals("flyme")) {
                    //状态栏为亮色的模式
                    //获取到当前窗口装填值
                    WindowManager.LayoutParams lp = window.getAttributes();

                    // 获取特定的属性值
                    Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field runtimeField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    field.setAccessible(true);
                    runtimeField.setAccessible(true);

                    int darkFlag = field.getInt(null);
                    int flags = runtimeField.getInt(lp);

                    if (darkmode) {
                        //文字颜色修改为暗色
                        runtimeField.setInt(lp, flags | darkFlag);
                    } else {
                        //文字颜色修改为白色
                        runtimeField.setInt(lp, (flags & (~darkFlag)));
                    }
                    window.setAttributes(lp);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (darkmode) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            //状态栏为暗的模式
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else {
                        // Below M a stock system cannot set the icon color, so a caller's color is
                        // replaced by light grey.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        color = 0xffdddddd;
                    }
                }

                int statusBarHeight = 0;
                statusBarHeight = StatusBarUtil.getStatusBarHeight(window.getContext());
                View child0 = decorView.getChildAt(0);
                // With a 72 px bar, a 72 px child 0 is recolored, while a MATCH_PARENT child,
                // whose height is -1, gets a new view inserted before it; repeat calls therefore
                // recolor instead of stacking views.
                if (child0==null || child0.getLayoutParams() == null || child0.getLayoutParams().height != statusBarHeight) {
                    View view = new View(window.getContext());
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    view.setBackgroundColor(color);
                    decorView.addView(view, 0, layoutParams);
                } else {
                    child0.setBackgroundColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
