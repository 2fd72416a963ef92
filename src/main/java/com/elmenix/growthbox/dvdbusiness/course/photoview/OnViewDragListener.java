/*
 * Receives drag movement as horizontal and vertical deltas.
 */
package com.elmenix.growthbox.dvdbusiness.course.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
