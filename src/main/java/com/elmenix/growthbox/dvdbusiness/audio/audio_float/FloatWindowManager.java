/*
 * Creates the floating FloatLayout window at the bottom center of the screen, adds it to the
 * WindowManager, and tracks whether it is attached. createFloatWindow chooses the window type.
 * With overlay permission, the window is a system overlay. Without it, the window is attached to
 * the current activity's window token, so showWindow detaches it and re-adds it against whichever
 * activity is current. isAdded is the only attachment state, and isShowing reports it. The
 * remaining methods forward visibility and playback state to the layout when one exists.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.elmenix.growthbox.dvdbusiness.audio.audio_float.callback.FloatCallback;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.helper.FloatWindowHelper;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.view.FloatLayout;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

public class FloatWindowManager {

    /**
     * Fetched lazily by getWindowManager and null until createFloatWindow runs, so showWindow and
     * removeWindow do nothing before then.
     */
    private WindowManager windowManager;
    private FloatLayout floatLayout;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Set by the permission check in createFloatWindow; it decides whether showWindow must
     * re-attach to the current activity.
     */
    boolean useOverlay;
    /**
     * 当前悬浮窗是否已经被添加到了window
     */
    private boolean isAdded;

    private WindowManager getWindowManager(Context context) {

        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        return windowManager;

    }

    /**
     * A removal failure is logged and swallowed, and isAdded is cleared either way, so a later
     * showWindow call adds the view again.
     */
    public void removeWindow() {

        if (windowManager != null) {

            if (isAdded) {
                try {
                    windowManager.removeViewImmediate(floatLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isAdded = false;
        }
    }

    /**
     * Builds the params, creates the layout with the callback, picks the window type, adds the
     * view, marks it added, and finally calls updateLayout so a new window starts in the layout's
     * onStopped state.
     */
    public void createFloatWindow(Context context, FloatCallback callback) {
        Log.i("FloatWindowManager", "createFloatWindow: ");
        layoutParams = new WindowManager.LayoutParams();
        WindowManager windowManager = getWindowManager(context);
        floatLayout = new FloatLayout(context);
        floatLayout.setFloatCallBack(callback);

        useOverlay = FloatWindowHelper.getInstance().checkPermission(context);
        if (!useOverlay) {
            // Without overlay permission, the window borrows the current activity's token, so this
            // path requires a current activity whose window exists.
            layoutParams.token = ActivityStack.getInstance().getCurrentActivity().getWindow().getDecorView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        } else {

            // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
            // take TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input with the window behind, so the floating bar does not
        // take focus from the screen it covers.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度大小
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度大小
        floatLayout.setParams(layoutParams);

        // Unlike showWindow, this addView call is not wrapped, so a rejected token or type throws
        // out of createFloatWindow and isAdded stays false.
        windowManager.addView(floatLayout, layoutParams);

        isAdded = true;
        updateLayout();
    }

    public void setMediaPlayerListChild(MediaPlayerListChild mediaPlayerListChild) {
        if (floatLayout != null) {
            floatLayout.setMediaPlayerListChild(mediaPlayerListChild);
        }
    }

    public void setTranslucent(boolean translucent) {
        Log.i("FloatWindowManager", "setLayoutAlpha: ");
        if (floatLayout != null) {
            floatLayout.setTranslucent(translucent);
        }
    }

    public void showWindow() {

        if (windowManager == null)
            return;

        // An attached-dialog window is tied to one activity's token, so in that mode every show
        // re-adds the window and replays the show animation.
        boolean needToReAdd = !useOverlay;

        if (useOverlay) {
            if (!isAdded) {
                windowManager.addView(floatLayout, layoutParams);
            }
        } else {
            // The view is detached from the previous activity's window first, because adding a
            // view that still has a parent throws.
            if (floatLayout.getParent() != null) {
                windowManager.removeViewImmediate(floatLayout);
            }

            Activity context = ActivityStack.getInstance().getCurrentActivity();

            if (context != null && context.getWindow() != null && context.getWindow().getDecorView() != null) {
                layoutParams.token = context.getWindow().getDecorView().getWindowToken();
                // A null token means the current activity's window is not attached yet, so the add
                // is skipped; isAdded is still set to true below.
                if (layoutParams.token != null) {
                    try {
                        windowManager.addView(floatLayout, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        // The layout is animated to visible when it is hidden, or after any re-add, even if it
        // already reports being visible.
        if (!floatLayout.isVisible() || needToReAdd) {
            floatLayout.setVisibleAnimated(true, false);
        }
        isAdded = true;

    }

    /**
     * 隐藏
     *
     * @param disappear
     */
    public void disappear(boolean disappear) {
        Log.i("FloatWindowManager", "disappear: ");
        if (floatLayout != null) {
            floatLayout.setVisibleAnimated(disappear, true);
        }
    }

    /**
     * Reflects attachment only; disappear changes the layout's visibility but not this flag.
     */
    public boolean isShowing() {
        return isAdded;
    }

    /**
     * Puts the layout into its onPaused state.
     */
    public void refreshStart() {
        Log.i("FloatWindowManager", "refreshStart: ");
        if (floatLayout != null) {
            floatLayout.onPaused();
        }
    }

    /**
     * Puts the layout into its onStopped state; createFloatWindow also calls this on every new
     * window.
     */
    public void updateLayout() {
        if (floatLayout != null) {
            floatLayout.onStopped();
        }
    }

    /**
     * Puts the layout into its onPlaying state.
     */
    public void refreshStop() {
        if (floatLayout != null) {
            floatLayout.onPlaying();
        }
    }
}
