/*
 * Closes the screen when a touch starts within 24 dp of the left edge and lifts more than a third
 * of the window width further right. It checks this before the normal dispatch, so child views
 * never see the closing touch.
 */
package com.elmenix.growthbox.dvdbusiness.base.activity;

import android.view.MotionEvent;

/**
 * Screen that is left by swiping right from its left edge, over at least a third of its width.
 */
public abstract class AbstractSwipeBackActivity extends AbstractAppCompatActivity {

    /**
     * A value of -1 means no edge swipe is being tracked; any value of 0 or more is the x at which
     * the tracked swipe began.
     */
    private float swipeStartX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Converts 24 dp to pixels; at a density of 2.0 the edge zone is the leftmost 48 px.
            float edge = 24 * getResources().getDisplayMetrics().density;
            swipeStartX = ev.getX() < edge ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
            // For example, on a 1080 px wide window the finger must travel more than 360 px right
            // between down and up.
            boolean swiped = ev.getX() - swipeStartX > width / 3f;
            swipeStartX = -1;
            if (swiped) {
                finish();
                // Returning true consumes the up event, so the view under the finger gets no click
                // as the screen closes.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
