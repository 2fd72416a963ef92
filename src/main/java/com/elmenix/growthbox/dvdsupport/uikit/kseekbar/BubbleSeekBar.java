/*
 * AppCompatSeekBar is wrapped in two ways: a flag that makes it ignore touches, and a three-step
 * listener translated from the platform's OnSeekBarChangeListener. Only user changes reach
 * onTouchChange, while start and stop report the bar's current progress. Every callback passes the
 * same int value as both arguments.
 */
package com.elmenix.growthbox.dvdsupport.uikit.kseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek bar that reports the user's drag (start, change, stop) and can refuse touches.
 */
public class BubbleSeekBar extends AppCompatSeekBar {
    private boolean canTouch = true;

    public interface OnProgressChangeListener {
        void onTouchStart(int progress, float progressFloat);

        void onTouchChange(int progress, float progressFloat);

        void onTouchStop(int progress, float progressFloat);
    }

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(float progress) {
        // Math.round rounds half up: 2.5 becomes 3 and 2.4 becomes 2.
        setProgress(Math.round(progress));
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is off, super never sees the event, so no drag starts and no listener
        // callback fires.
        return canTouch && super.onTouchEvent(event);
    }

    public void setOnProgressChangedListener(final OnProgressChangeListener listener) {
        // Replaces any listener set directly with setOnSeekBarChangeListener; null removes it.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls are filtered out here.
                if (fromUser) {
                    listener.onTouchChange(progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onTouchStart(seekBar.getProgress(), seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onTouchStop(seekBar.getProgress(), seekBar.getProgress());
            }
        });
    }
}
