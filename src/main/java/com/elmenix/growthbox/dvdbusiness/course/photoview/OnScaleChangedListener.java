package com.elmenix.growthbox.dvdbusiness.course.photoview;

/**
 * interface for the event callback that gets fired when the view's scale value changes
 */
public interface OnScaleChangedListener {
    /**
     * Reports the scale factor of the step together with its focus point.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
