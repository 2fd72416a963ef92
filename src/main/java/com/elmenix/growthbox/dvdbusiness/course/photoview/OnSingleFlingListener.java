/*
 * Receives a fling's two motion events and its x and y velocities.
 */
package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
