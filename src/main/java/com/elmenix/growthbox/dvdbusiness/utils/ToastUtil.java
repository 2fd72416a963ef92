/*
 * Shows toasts through one shared Toast, styled from static settings. Every show path ends in
 * showWithDuration. It posts to the main looper, cancels the previous toast, builds a new one,
 * applies text colour, size, gravity and background when the toast has a view, then calls show().
 * Settings persist for all later toasts until changed, and -1 or 0xFEFFFFFF mean unset. On API 25,
 * show() swaps the toast view's context for ToastContextWrapper, so a failing addView of the toast
 * window is logged instead of thrown.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;

import java.lang.reflect.Field;

public class ToastUtil
{
    /**
     * Holds the most recent toast and is replaced on each show; cancel() acts only on it, so a new
     * toast hides the previous one.
     */
    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The three gravity values count as unset only when all of them are -1; any other combination
     * makes all three apply together.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;
    // 0xFEFFFFFF marks "no color set"
    private static int backgroundColor = 0xFEFFFFFF;
    /**
     * When set, this resource takes precedence over backgroundColor in applyBackground.
     */
    private static int backgroundResId = -1;
    private static int textColor = 0xFEFFFFFF;
    /**
     * Passed to TextView.setTextSize(float), so it is read in scaled pixels.
     */
    private static int textSize = -1;

    public static void cancel()
    {
        if (toast != null)
        {
            toast.cancel();
        }
    }

    public static void showLong(int resourceId)
    {
        showResourceText(resourceId, Toast.LENGTH_LONG);
    }

    private static void showResourceText(int resourceId, int duration)
    {
        // The text is resolved on the caller's thread before anything is posted; an unknown id
        // throws here.
        CharSequence s = AppContextHolder.getInstance().getContext().getResources().getText(resourceId);
        showWithDuration(s.toString(), duration);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset)
    {
        ToastUtil.gravity = gravity;
        ToastUtil.xOffset = xOffset;
        ToastUtil.yOffset = yOffset;
    }

    public static void show(CharSequence s)
    {
        showWithDuration(s, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence s)
    {
        show(s);
    }

    public static void showToast(int resourceId)
    {
        show(resourceId);
    }

    public static void showMessage(CharSequence s)
    {
        show(s);
    }

    public static void showWarning(CharSequence s)
    {
        show(s);
    }

    public static void showLong(CharSequence s)
    {
        showWithDuration(s, Toast.LENGTH_LONG);
    }

    @SuppressLint("ShowToast")
    private static void showWithDuration(final CharSequence s, final int duration)
    {
        // Toasts are created and shown on the main thread, so any thread may call the show
        // methods.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtil.cancel();
                toast = Toast.makeText(AppContextHolder.getInstance().getContext(), s, duration);
                if (toast.getView() == null)
                {
                    // Text toasts of newer systems have no view to style.
                    show();
                    return;
                }
                TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
                if (textColor != 0xFEFFFFFF)
                {
                    tv.setTextColor(textColor);
                }
                if (textSize != -1)
                {
                    tv.setTextSize(textSize);
                }
                if (!(gravity == -1 && xOffset == -1 && yOffset == -1))
                {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                // The background is applied after the text styling and may reset the TextView's
                // own background to transparent.
                applyBackground(tv);
                show();
            }
        });
    }

    public static void showCenteredLong(String s)
    {
        // The centred gravity is stored, so later toasts from every method also appear centred
        // until setGravity is called again.
        setGravity(Gravity.CENTER, 0, 0);
        showWithDuration(s, Toast.LENGTH_LONG);
    }

    private static void showFormattedWithDuration(String format, int duration, Object... args)
    {
        // String.format runs on the caller's thread, so a bad format string throws to the caller
        // before anything is posted.
        showWithDuration(String.format(format, args), duration);
    }

    public static void show(int resourceId)
    {
        showResourceText(resourceId, Toast.LENGTH_SHORT);
    }

    private static void applyBackground(TextView tv)
    {
        if (backgroundResId != -1)
        {
            toast.getView().setBackgroundResource(backgroundResId);
            // Zero is fully transparent, so only the resource on the outer view shows.
            tv.setBackgroundColor(0x00 << 24 | 0x00 << 16 | 0x00 << 8 | 0x00);
        } else if (backgroundColor != 0xFEFFFFFF)
        {
            View toastView = toast.getView();
            Drawable toastDrawable = toastView.getBackground();
            Drawable tvDrawable = tv.getBackground();

            if (toastDrawable != null && tvDrawable != null)
            {
                // SRC_IN keeps the drawable's shape and alpha but paints it in backgroundColor;
                // the text view is made transparent so its own background doesn't cover the tint.
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                tv.setBackgroundColor(0x00 << 24 | 0x00 << 16 | 0x00 << 8 | 0x00);
            } else if (toastDrawable != null)
            {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (tvDrawable != null)
            {
                tvDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else
            {
                // When neither view has a drawable, the colour is set directly on the toast's
                // view.
                toastView.setBackgroundColor(backgroundColor);
            }
        }
    }

    public static void showFormatted(String format)
    {
        showFormattedWithDuration(format, 17, 0);
    }

    private static void show()
    {
        // Only on API 25 (N_MR1) is the view's context replaced; other versions show the toast
        // directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
        {
            try
            {
                // Sets View's private mContext field by reflection; if that fails, the stack trace
                // is printed and the toast is still shown with its own context.
                Field fieldContext = View.class.getDeclaredField("mContext");
                fieldContext.setAccessible(true);
                fieldContext.set(toast.getView(), new ToastContextWrapper());
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    private static final class ToastContextWrapper extends ContextWrapper
    {
        ToastContextWrapper()
        {
            super(AppContextHolder.getInstance().getContext());
        }

        @Override
        public Context getApplicationContext()
        {
            // Returning itself keeps lookups made through getApplicationContext going through the
            // overridden getSystemService.
            return this;
        }

        @Override
        public Object getSystemService(String name)
        {
            if (Context.WINDOW_SERVICE.equals(name))
            {
                // Each window-service request gets a new wrapper around the real window manager;
                // other services pass through unchanged.
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

        private static final class WindowManagerWrapper implements WindowManager
        {
            /**
             * Every call except addView is forwarded unchanged.
             */
            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager windowManager)
            {
                this.windowManager = windowManager;
            }

            @Override
            public Display getDefaultDisplay()
            {
                return windowManager.getDefaultDisplay();
            }

            @Override
            public void removeViewImmediate(View view)
            {
                windowManager.removeViewImmediate(view);
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams params)
            {
                try
                {
                    // A BadTokenException is logged by its message only, and any other throwable
                    // with its stack trace; neither reaches the caller, so the view is simply not
                    // added.
                    windowManager.addView(view, params);
                } catch (WindowManager.BadTokenException e)
                {
                    Log.e("WindowManagerWrapper", e.getMessage());
                } catch (Throwable e)
                {
                    Log.e("WindowManagerWrapper", "[addView]", e);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params)
            {
                windowManager.updateViewLayout(view, params);
            }

            @Override
            public void removeView(View view)
            {
                windowManager.removeView(view);
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId)
            {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public Region getCurrentImeTouchRegion()
            {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }
}
