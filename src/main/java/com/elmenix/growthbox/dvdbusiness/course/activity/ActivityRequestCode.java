/*
 * Request codes offset from baseCode 20000, giving 20101 to 20104, apart from ActivityCode's
 * range.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

public interface ActivityRequestCode {
    int baseCode = 20000;

    int code_images_from_camera = baseCode + 101;
    int code_images_from_images = baseCode + 102;
    int code_images_from_clip = baseCode + 103;
    int IMAGES_FROM_GALLERY = baseCode + 104; // choose image using android gallery
}
