package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.widget.ImageView;

/**
 * interface for the event callback that gets fired when the user taps a photo
 */
public interface OnPhotoTapListener {
    /**
     * Called with the tapped view and the tap position.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
