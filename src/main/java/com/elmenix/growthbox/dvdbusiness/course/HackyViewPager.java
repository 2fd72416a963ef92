/*
 * ViewPager that swallows the IllegalArgumentException its touch interception can throw, for
 * example on a multi-touch gesture over a zoomable page, so the touch is not intercepted instead
 * of crashing.
 */
package com.elmenix.growthbox.dvdbusiness.course;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a pinch that ends while the pager intercepts can hand it a pointer
 * index it no longer knows, which ViewPager throws on; that touch is dropped instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, as if the pager had chosen not
            // to intercept.
            return false;
        }
    }
}
