/*
 * A FrameLayout used as the loading dialog's content view. setInterceptTouchEvent switches whether
 * it may intercept touches meant for its children.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SimpleLoadingLayout extends FrameLayout {

    private boolean mInterceptTouchEvent;

    public SimpleLoadingLayout(Context context) {
        this(context, null);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SimpleLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when the flag is on and FrameLayout's own logic would intercept too. The
        // flag defaults to false, so by default children receive every touch.
        return mInterceptTouchEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }


    /**
     * 设置当前拦截器
     *
     * @param interceptTouchEvent 是否拦截触摸事件
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.mInterceptTouchEvent = interceptTouchEvent;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }
}
