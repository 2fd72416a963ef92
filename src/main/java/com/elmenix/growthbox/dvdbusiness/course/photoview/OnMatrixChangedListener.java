package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.graphics.RectF;

/**
 * interface for the event callback that gets fired when the view matrix has changed
 */
public interface OnMatrixChangedListener {
    /**
     * matrix has changed callback
     * @param rect Rectangle displaying the positioning of the image on the screen
     */
    void onMatrixChanged(RectF rect);
}
