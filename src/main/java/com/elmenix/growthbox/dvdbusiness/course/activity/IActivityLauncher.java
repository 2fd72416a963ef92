/*
 * Lets callers start activities, with or without a request code, without holding an Activity.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.content.Intent;

/**
 * 启动 Activity 的方法
 */
public interface IActivityLauncher {
    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
