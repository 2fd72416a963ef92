package com.elmenix.growthbox.dvdbusiness.course.photoview;

import android.widget.ImageView;

/**
 * interface for the event callback that gets fired when the user taps outside the photo
 */
public interface OnOutsidePhotoTapListener {
    /**
     * Called with the tapped view when a tap lands outside the displayed image bounds.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
