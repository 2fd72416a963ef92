/*
 * setAnimating(true) starts a tick that bumps the frame counter and redraws every 120 ms,
 * reposting itself while animating stays true. onDraw turns the counter into bar heights. Passing
 * false stops the tick and redraws the bars at half height.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elmenix.growthbox.R;

/**
 * Three bars that rise and fall while the item they belong to is playing; still bars otherwise.
 */
public class Indicator extends View {

    private static final int BAR_COUNT = 3;
    private static final long FRAME_MILLIS = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (animating) {
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.base_indicator_bar));
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        // Dropping any queued tick first keeps two calls with true from running two loops at once.
        removeCallbacks(tick);
        if (animating) {
            post(tick);
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting once the view leaves the window.
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width splits into five equal slots, with bars in slots 0, 2 and 4; for example, a 50
        // px view gives 10 px bars starting at 0, 20 and 40.
        float barWidth = getWidth() / (BAR_COUNT * 2f - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar steps through four heights, shifted against its neighbour.
            float level = animating ? ((frame + i * 2) % 4 + 1) / 4f : 0.5f;
            float left = i * barWidth * 2;
            // Frame 0 gives levels 0.25, 0.75 and 0.25, and frame 1 gives 0.5, 1.0 and 0.5; on a
            // 40 px tall view a 0.25 level draws from y 30 to the bottom.
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
