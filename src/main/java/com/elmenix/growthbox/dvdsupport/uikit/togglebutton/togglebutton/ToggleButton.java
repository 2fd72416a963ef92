/*
 * State lives in toggleOn and changes only through setToggle, which tap, toggleOn and toggleOff
 * all call. It ignores a request for the current state; otherwise it stores the state, asks for a
 * redraw and calls the listener. onDraw reads the state each time to choose the track colour and
 * the knob side, so no other drawing state is kept.
 */
package com.elmenix.growthbox.dvdsupport.uikit.togglebutton.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob; a tap flips it. The listener hears of
 * every change of state, whether from a tap or from toggleOn / toggleOff.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFDADBDA;
    private static final int KNOB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        // Only this constructor takes attributes, which is the one layout inflation uses; the view
        // starts off.
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setToggle(!toggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public boolean getToggleStatus() {
        return toggleOn;
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        // No redraw and no callback on a repeat, so calling toggleOn twice notifies only once.
        if (toggleOn == on) {
            return;
        }
        toggleOn = on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(KNOB_COLOR);
        // Example: a 100 by 40 view gives radius 20; the knob sits at x 80 when on or 20 when off,
        // with radius 18 to leave a 2 px rim.
        canvas.drawCircle(toggleOn ? w - radius : radius, radius, radius - 2, paint);
    }
}
