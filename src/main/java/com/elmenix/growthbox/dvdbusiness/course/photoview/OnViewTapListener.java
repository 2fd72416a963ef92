/*
 * Receives the tapped view and the tap's x and y coordinates.
 */
package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
